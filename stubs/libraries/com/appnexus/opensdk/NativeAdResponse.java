// Stand-in for the AppNexus ad SDK (com.appnexus.opensdk), an ad service that is not rebuilt here.
package com.appnexus.opensdk;

public interface NativeAdResponse {
}
