/*
 * Client-log event with the fixed type pageEvent, adding no helpers of its own.
 */
package com.callator.firetv.clog;

public class PageEvent extends ClientLoggingEvent{

    public static final String TAG = PageEvent.class.getSimpleName();

    public PageEvent() {
        super("pageEvent");
    }
}
