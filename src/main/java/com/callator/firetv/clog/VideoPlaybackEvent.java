/*
 * Video event that adds playback duration and current position as long values to the title, date
 * and category fields from its parent.
 */
package com.callator.firetv.clog;

public class VideoPlaybackEvent extends FeaturedVideoEvent {

    public VideoPlaybackEvent(String type) {
        super(type);
    }

    public void addDuration(long duration) {
        data.add(new Data("duration", duration));
    }

    public void addCurrentPosition(long currentPosition) {
        data.add(new Data("currentPosition", currentPosition));
    }

}
