// Stand-in for React Native (com.facebook.react), a JS engine that is not rebuilt here.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
