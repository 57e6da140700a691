// Stand-in for React Native (com.facebook.react), a JS engine that is not rebuilt here.
package com.facebook.react;

public interface ReactPackage {
}
