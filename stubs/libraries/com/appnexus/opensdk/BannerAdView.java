// Stand-in for the AppNexus ad SDK (com.appnexus.opensdk), an ad service that is not rebuilt here.
package com.appnexus.opensdk;

import android.content.Context;

public class BannerAdView extends AdView {

    public BannerAdView(Context context) {
        super(context);
    }
}
