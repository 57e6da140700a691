// Stand-in for React Native (com.facebook.react), a JS engine that is not rebuilt here.
package com.facebook.react;

public class ReactInstanceManager {

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }
}
