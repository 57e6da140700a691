/*
 * Client-log event whose type is chosen by the caller, such as
 * user.interaction.settings.location.add, with helpers for page name and map layer.
 */
package com.callator.firetv.clog;

public class UserInteractionEvent extends ClientLoggingEvent {

    public UserInteractionEvent(String type) {
        super(type);
    }

    public void addPageName(String pageName) {
        data.add(new Data("pageName", pageName));
    }

    public void addMapLayer(String mapLayer) {
        data.add(new Data("mapLayer", mapLayer));
    }

}
