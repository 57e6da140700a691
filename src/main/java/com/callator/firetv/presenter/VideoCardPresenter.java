/*
 * Binds Video items to VideoCardView cards in a Leanback row: onCreateViewHolder builds a bare
 * card, onBindViewHolder fills in the title, time and description and starts a Glide image load,
 * and onUnbindViewHolder clears the image when the card is released. The date line is hidden on
 * every bind. The Glide success callback shows it again, but only for videos flagged to hide their
 * description, such as those parsed from the app config.
 */
package com.callator.firetv.presenter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import androidx.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callator.firetv.R;
import com.callator.firetv.model.Video;
import com.callator.firetv.utils.GlideApp;
import com.callator.firetv.utils.Utils;
import com.callator.firetv.view.VideoCardView;

import java.util.Calendar;

public class VideoCardPresenter extends Presenter {
    
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        VideoCardView card = (VideoCardView) viewHolder.view;
        // Dropping the image keeps a recycled card from showing the previous video's picture while
        // its next image loads.
        card.setMainImage(null);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        final Video video = (Video) item;
        
        final VideoCardView cardView = (VideoCardView) viewHolder.view;
        // Cards are reused, so any date a previous item showed is hidden first; only the image
        // callback below may show it again.
        cardView.hideDate();

        // A published time of -1 means none is known, and the time text is left empty.
        String dateStr = video.getPublishedDateTimeUtc() == -1 ? "" : Utils.formatTime(video.getPublishedDateTimeUtc(), "MMM d yyyy hh:mm aaa");
        
        cardView.setTitleText(video.getTitle());
        cardView.setTimeText(dateStr);
        cardView.setDescriptionText(video.getDescription());

        // Load default video card background image while the real image is loading
        GlideApp.with(cardView.getContext().getApplicationContext())
                .loadAsDrawable(video.getImageUri())
                .withPlaceholder(R.drawable.default_video_image)
                .withListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (video.getHideDescription()) {
                            // With no published time the current time is used, taken in seconds:
                            // milliseconds divided by 1000.
                            long videoDate = video.getPublishedDateTimeUtc() == -1 ? Calendar.getInstance().getTimeInMillis()/1000 : video.getPublishedDateTimeUtc();
                            String dateStr = Utils.formatTime(videoDate, "MMM d, yyyy");
                            cardView.setDateText(dateStr);
                        }
                        // Returning false lets Glide go on and put the drawable into the image
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(cardView.getMainImageView());
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        VideoCardView cardView = new VideoCardView(parent.getContext());
        return new ViewHolder(cardView);
    }
}
