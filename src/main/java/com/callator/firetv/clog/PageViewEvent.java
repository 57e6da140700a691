/*
 * Client-log event of type pageView whose only extra helper records the viewed page under the key
 * pageName.
 */
package com.callator.firetv.clog;

public class PageViewEvent extends ClientLoggingEvent {

    private static final String TAG = PageViewEvent.class.getSimpleName();

    public PageViewEvent() {
        super("pageView");
    }

    public void addPageName(String pageName) {
        data.add(new Data("pageName", pageName));
    }
}
