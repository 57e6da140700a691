// Stand-in for React Native (com.facebook.react), a JS engine that is not rebuilt here.
// It only keeps what its builder was given.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.List;

public class ReactInstanceManager {

    final Application application;
    final String bundleAssetName;
    final String jsMainModulePath;
    final List<ReactPackage> packages;
    final LifecycleState lifecycleState;

    ReactInstanceManager(Application application, String bundleAssetName, String jsMainModulePath,
                         List<ReactPackage> packages, LifecycleState lifecycleState) {
        this.application = application;
        this.bundleAssetName = bundleAssetName;
        this.jsMainModulePath = jsMainModulePath;
        this.packages = packages;
        this.lifecycleState = lifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }
}
