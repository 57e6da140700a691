/*
 * Abstract base for video events. The subclass supplies the type, and these helpers add the title,
 * a publish date stored as a boxed long, and the primary category.
 */
package com.callator.firetv.clog;

public abstract class FeaturedVideoEvent extends ClientLoggingEvent {
    public FeaturedVideoEvent(String type) {
        super(type);
    }

    public void addTitle(String title) {
        data.add(new Data("title", title));
    }

    public void addPublishDate(long publishDate) {
        data.add(new Data("publishDate", publishDate));
    }

    public void addPrimaryCategory(String primaryCategory) {
        data.add(new Data("primaryCategory", primaryCategory));
    }

}
