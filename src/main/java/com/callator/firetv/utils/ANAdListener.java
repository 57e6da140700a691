/*
 * Turns ad view callbacks into client logging events: a load or a failed request becomes one
 * request event with a success flag, latency and reason, and a click becomes one click event. Both
 * kinds go through ClientLogManager and carry the placement ID plus a bus domain and page name
 * looked up in TabManager. The activity is held weakly, and an event is sent only while the
 * activity can still be reached, so events that arrive after it is gone are dropped. Every AdView
 * passed in is cast to WBAdView for latency, and measureLatency is called before the latency is
 * read.
 */
package com.callator.firetv.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.NativeAdResponse;
import com.appnexus.opensdk.ResultCode;
import com.callator.firetv.clog.AdClickEvent;
import com.callator.firetv.clog.AdRequestEvent;
import com.callator.firetv.clog.ClientLoggingEvent;
import com.callator.firetv.view.WBAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

public class ANAdListener implements AdListener {

    // Use weak references to prevent memory leaks.
    private final WeakReference<Activity> activityRef;

    public ANAdListener(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private void trackAdClick(@NonNull AdView adView) {
        AdClickEvent event = new AdClickEvent();
        event.addAdProvider("AppNexus");
        event.addAdSdk("AppNexus");
        event.addPlacementId(adView.getPlacementID());
        event.setTimestamp(Calendar.getInstance().getTimeInMillis());
        event.addBusDomain(TabManager.getTabTitle(adView.getPlacementID()));
        if (activityRef.get() != null) {
            event.addPageName(TabManager.getTabKey(adView.getPlacementID()));
            ClientLogManager.getInstance().sendEvent(activityRef.get(), event);
        }
    }

    private void trackAdRequest(@NonNull AdView adView, boolean successful, long latencyMillis, @Nullable ResultCode reason) {
        ArrayList<Pair<String, String>> keywords = adView.getCustomKeywords();
        AdRequestEvent event = new AdRequestEvent();
        // The network type is fixed and not measured.
        event.addNetworkType("wifi");
        // Each custom keyword becomes one data entry.
        for (Pair<String, String> keyword: keywords) {
            event.addData(new ClientLoggingEvent.Data(keyword.first, keyword.second));
        }
        event.addAdProvider("AppNexus");
        if (reason != null) {
            // Only failures carry a reason: onAdLoaded passes null, so a successful request has no
            // failure reason.
            event.addFailureReason(reason.name());
        }
        event.addAdSdk("AppNexus");
        event.addPlacementId(adView.getPlacementID());
        event.setTimestamp(Calendar.getInstance().getTimeInMillis());
        event.addSuccessful(successful);
        // Latency is logged in seconds; for example, 1500 ms becomes 1.5.
        event.addLatency(latencyMillis / 1000.0);
        event.addBusDomain(TabManager.getTabTitle(adView.getPlacementID()));
        if (activityRef.get() != null) {
            event.addPageName(TabManager.getTabKey(adView.getPlacementID()));
            ClientLogManager.getInstance().sendEvent(activityRef.get(), event);
        }
    }

    /**
     * Because this method is synchronized, two results on the same listener are logged one at a
     * time.
     */
    private synchronized void trackAdResult(@NonNull AdView adView, boolean successful, @Nullable ResultCode reason) {
        trackAdRequest(adView, successful, ((WBAdView) adView).getLatency(), reason);
    }

    /**
     * Native ad responses are not logged.
     */
    @Override
    public void onAdLoaded(NativeAdResponse nativeAdResponse) { }

    @Override
    public void onAdLoaded(AdView adView) {
        ((WBAdView) adView).measureLatency();
        trackAdResult(adView, true, null);
    }

    @Override
    public void onAdRequestFailed(AdView adView, ResultCode resultCode) {
        ((WBAdView) adView).measureLatency();
        trackAdResult(adView, false, resultCode);
    }

    @Override
    public void onAdExpanded(AdView adView) { }

    @Override
    public void onAdCollapsed(AdView adView) { }

    @Override
    public void onAdClicked(AdView adView, String clickThroughUrl) {
        trackAdClick(adView);
    }

    /**
     * Both click overloads log the same event; the click-through URL is not recorded.
     */
    @Override
    public void onAdClicked(AdView adView) {
        trackAdClick(adView);
    }
}
