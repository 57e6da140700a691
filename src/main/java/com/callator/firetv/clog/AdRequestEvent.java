/*
 * Builds the adRequest client-log event for one ad request, with fields for latency, success,
 * failure reason, network type, placement and provider. Each add method appends a key-value pair
 * to the inherited set, which keeps the first value given for a key.
 */
package com.callator.firetv.clog;

public class AdRequestEvent extends ClientLoggingEvent {
    public static final String TAG = AdRequestEvent.class.getSimpleName();
    public AdRequestEvent() {
        super("adRequest");
    }

    
    /**
     * The double is boxed and stored exactly as given; no unit conversion happens here.
     */
    public void addLatency(double latency) {
        data.add(new Data("latency", latency));
    }

    
    public void addPlacementId(String placementId) {
        data.add(new Data("placementId", placementId));
    }

    
    /**
     * Stored under the key isSuccessful, not under the method's word successful.
     */
    public void addSuccessful(boolean successful) {
        data.add(new Data("isSuccessful", successful));
    }

    
    public void addAdProvider(String adProvider) {
        data.add(new Data("adProvider", adProvider));
    }

    
    public void addAdSdk(String adSDK) {
        data.add(new Data("adSDK", adSDK));
    }

    public void addPageName(String pageName) {
        data.add(new Data("pageName", pageName));
    }

    @Override
    public void addBusDomain(String busDomain) {
        data.add(new Data("busDomain", busDomain));
    }

    public void addFailureReason(String failureReason) {
        data.add(new Data("failureReason", failureReason));
    }

    public void addNetworkType(String networkType) {
        data.add(new Data("networkType", networkType));
    }

}
