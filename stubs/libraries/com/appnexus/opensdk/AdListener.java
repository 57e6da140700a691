// Stand-in for the AppNexus ad SDK (com.appnexus.opensdk), an ad service that is not rebuilt here.
package com.appnexus.opensdk;

public interface AdListener {

    void onAdLoaded(AdView adView);

    void onAdLoaded(NativeAdResponse nativeAdResponse);

    void onAdRequestFailed(AdView adView, ResultCode resultCode);

    void onAdExpanded(AdView adView);

    void onAdCollapsed(AdView adView);

    void onAdClicked(AdView adView);

    void onAdClicked(AdView adView, String clickThroughUrl);
}
