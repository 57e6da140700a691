/*
 * Builds the client-log event of type user.ad.click. Each add method appends one key-value pair to
 * the inherited data set, where a key that is already present, compared without case, keeps its
 * first value.
 */
package com.callator.firetv.clog;

public class AdClickEvent extends ClientLoggingEvent {

    public AdClickEvent() {
        super("user.ad.click");
    }

    
    public void addPlacementId(String placementId) {
        data.add(new Data("placementId", placementId));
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

}
