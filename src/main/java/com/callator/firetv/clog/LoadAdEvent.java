/*
 * Client-log event with the fixed type loadAd and no fields beyond the base ones.
 */
package com.callator.firetv.clog;

public class LoadAdEvent extends ClientLoggingEvent {
    public static final String TAG = LoadAdEvent.class.getSimpleName();
    public LoadAdEvent() {
        super("loadAd");
    }
}
