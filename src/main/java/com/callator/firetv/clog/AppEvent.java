package com.callator.firetv.clog;

/**
 * Event of type "appEvent", carrying only an eventType value.
 */
public class AppEvent extends ClientLoggingEvent {

    public static final String TAG = AppEvent.class.getSimpleName();

    public AppEvent() {
        super("appEvent");
    }

    /**
     * Name of the App event type.
     *
     * @param eventType String
     */
    public void addEventType(String eventType) {
        data.add(new Data("eventType", eventType));
    }
}
