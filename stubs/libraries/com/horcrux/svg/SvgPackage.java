// Stand-in for react-native-svg's package, a renderer that is not rebuilt here.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

public class SvgPackage implements ReactPackage {
}
