/*
 * Extends the ExoPlayer control bar for use with a remote. It remaps D-pad keys to media actions
 * and adds a paused image, the current title, and a next-video overlay with a thumbnail, a title
 * and a countdown. The constructor looks these views up in the layout the parent inflates, and
 * callers then toggle and fill them through the public setters.
 */
package com.callator.firetv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.callator.firetv.R;
import com.callator.firetv.model.Video;
import com.callator.firetv.utils.GlideApp;

/**
 * FireTV Player Control View
 */

public class FireTVPlayerControlView extends PlayerControlView {

    private ImageView pauseImage;
    private TextView videoTitle;
    private View nextVideoOverlay;
    private ImageView nextVideoImage;
    private TextView nextVideoCountdown;
    private TextView nextVideoTitle;

    public FireTVPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        pauseImage = findViewById(R.id.pause_image);
        videoTitle = findViewById(R.id.video_title);
        nextVideoOverlay = findViewById(R.id.next_video_overlay);
        nextVideoImage = findViewById(R.id.next_video_image);
        nextVideoCountdown = findViewById(R.id.next_video_countdown);
        nextVideoTitle = findViewById(R.id.next_video_title);

        // Each fast-forward or rewind step moves 10000 ms, which is 10 seconds. The controls hide
        // themselves after 4000 ms without input.
        setFastForwardIncrementMs(10000);
        setRewindIncrementMs(10000);

        setShowTimeoutMs(4000);
    }

    public void setNextVideoOverlayVisible(boolean visible) {
        nextVideoOverlay.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        // translate key events for media control
        int keyCode = event.getKeyCode();
        // Down hides the controls and up shows them, and both keys are consumed here. Right, left
        // and centre are turned into fast-forward, rewind and play/pause before they reach the
        // parent. Every other key-down, translated or not, also shows the controls. Key-up events
        // reach the parent with their original key code.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    hide();
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    show();
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_CENTER: {
                    event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                    break;
                }
            }

            show();
        }

        return super.dispatchMediaKeyEvent(event);
    }

    public void setPauseImageVisible(boolean visible) {
        pauseImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isNextVideoOverlayShown() {
        // isShown is also false when any ancestor is hidden, not only when the overlay itself is
        // GONE.
        return nextVideoOverlay.isShown();
    }

    public void setCountDown(int seconds) {
        // seconds both picks the plural form and fills the format argument, so 1 and 5 can produce
        // differently worded strings.
        String countdown = getResources().getQuantityString(R.plurals.next_video_countdown_hint_text,
                seconds, seconds);
        nextVideoCountdown.setText(countdown);
    }

    public void setCurrentVideo(Video video) {
        videoTitle.setText(video.getTitle());
    }

    public void setNextVideo(Video video) {
        nextVideoTitle.setText(video.getTitle());

        // The request is made with the application context rather than this view's activity. The
        // placeholder drawable stays visible until the image has loaded.
        GlideApp.with(getContext().getApplicationContext())
                .loadAsDrawable(video.getImageUri())
                .withPlaceholder(R.drawable.default_video_image)
                .into(nextVideoImage);
    }
}
