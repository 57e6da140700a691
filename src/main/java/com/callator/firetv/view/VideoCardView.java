/*
 * Shows a leanback card that inflates layout_video_card into itself and keeps references to its
 * image and four text views. The setters write straight to those views. The date can be hidden and
 * shown again.
 */
package com.callator.firetv.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.leanback.widget.BaseCardView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.callator.firetv.R;

public class VideoCardView extends BaseCardView {

    private ImageView mainImage;
    private TextView titleText;
    private TextView timeText;
    private TextView descriptionText;
    private TextView dateText;

    public VideoCardView(Context context) {
        super(context);

        initViews();
    }

    /**
     * Must run before any setter, since the setters use the view fields filled here.
     */
    private void initViews() {
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Inflating with this as the root attaches the layout's views as children, so findViewById
        // below finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_card, this);
        mainImage = (ImageView) findViewById(R.id.main_image);
        titleText = (TextView) findViewById(R.id.title_text);
        timeText = (TextView) findViewById(R.id.time_text);
        descriptionText = (TextView) findViewById(R.id.description_text);
        dateText = (TextView) findViewById(R.id.date_field);
    }

    public void hideDate() {
        // INVISIBLE rather than GONE keeps the date's space, so the rest of the card does not
        // shift.
        dateText.setVisibility(INVISIBLE);
    }

    public ImageView getMainImageView() {
        return mainImage;
    }

    /**
     * Makes the date visible again, undoing a previous hideDate, so a reused card shows its new
     * date.
     */
    public void setDateText(CharSequence text) {
        dateText.setText(text);
        dateText.setVisibility(VISIBLE);
    }

    public void setDescriptionText(CharSequence text) {
        descriptionText.setText(text);
    }

    public void setMainImage(Drawable drawable) {
        mainImage.setImageDrawable(drawable);
    }

    public void setTimeText(CharSequence text) {
        timeText.setText(text);
    }

    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }
}
