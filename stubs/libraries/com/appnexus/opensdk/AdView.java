// Stand-in for the AppNexus ad SDK (com.appnexus.opensdk), an ad service that is not rebuilt here:
// a plain view that keeps its placement and never fills an ad.
package com.appnexus.opensdk;

import android.content.Context;
import android.util.Pair;
import android.widget.FrameLayout;

import java.util.ArrayList;

public abstract class AdView extends FrameLayout {

    private String placementID;
    private AdListener adListener;
    private final ArrayList<Pair<String, String>> customKeywords = new ArrayList<>();

    AdView(Context context) {
        super(context);
    }

    public String getPlacementID() {
        return placementID;
    }

    public void setPlacementID(String placementID) {
        this.placementID = placementID;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ArrayList<Pair<String, String>> getCustomKeywords() {
        return customKeywords;
    }

    /**
     * No ad is ever filled: the listener hears of a failed request.
     */
    public boolean loadAd() {
        if (adListener != null) {
            adListener.onAdRequestFailed(this, ResultCode.UNABLE_TO_FILL);
        }
        return false;
    }
}
