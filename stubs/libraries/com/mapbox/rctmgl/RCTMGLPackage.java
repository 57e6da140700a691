// Stand-in for the React Native Mapbox GL package, a map renderer that is not rebuilt here.
package com.mapbox.rctmgl;

import com.facebook.react.ReactPackage;

public class RCTMGLPackage implements ReactPackage {
}
