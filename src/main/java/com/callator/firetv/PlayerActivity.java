/*
 * Plays a list of videos with ExoPlayer, starting at the index given in the intent. play() is the
 * one place that switches video: it cancels any countdown, hides the overlay, loads the video's
 * first link and logs a start. Player callbacks log pauses and completions. When a video that has
 * a successor ends, countdownTick shows the next-video overlay for five one-second ticks and then
 * calls play with the next index. Every key event goes to the custom control view first.
 */
package com.callator.firetv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.callator.firetv.clog.VideoPlaybackEvent;
import com.callator.firetv.model.Video;
import com.callator.firetv.utils.ClientLogManager;
import com.callator.firetv.view.FireTVPlayerControlView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

/**
 * Plays a list of videos from the given one on. The D-pad drives the controls; when a video ends,
 * the next one's overlay counts down and the next one plays.
 */
public class PlayerActivity extends Activity implements Player.Listener {

    /**
     * Both extras are read in onCreate, and a missing index starts at the first video.
     */
    public static final String EXTRA_VIDEOS = "EXTRA_VIDEOS";
    public static final String EXTRA_INDEX = "EXTRA_INDEX";
    /**
     * With 5, the overlay shows 5, 4, 3, 2 and 1 a second apart, and the tick after showing 1
     * calls play.
     */
    private static final int COUNTDOWN_SECONDS = 5;

    /**
     * Created with the activity, so its ticks run on the main thread, where the views and the
     * player are touched.
     */
    private final Handler handler = new Handler();
    private SimpleExoPlayer player;
    private FireTVPlayerControlView controlView;
    private ArrayList<Video> videos;
    private int index;
    private int countdown;

    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            // Reaching zero ends the countdown without posting again, so play is the last thing
            // the chain does.
            if (countdown == 0) {
                play(index + 1);
            } else {
                // The overlay is part of the controls, which stay up while it counts down.
                controlView.show();
                // The post-decrement shows the current value and leaves the next one for the
                // following tick.
                controlView.setCountDown(countdown--);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        videos = getIntent().getParcelableArrayListExtra(EXTRA_VIDEOS);
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(this);
        ((PlayerView) findViewById(R.id.player_view)).setPlayer(player);
        controlView = findViewById(R.id.player_control_view);
        controlView.setPlayer(player);

        play(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }

    private void play(int index) {
        this.index = index;
        // Removing a pending tick stops a countdown started for one video from switching away from
        // a video that is already playing.
        handler.removeCallbacks(countdownTick);
        controlView.setNextVideoOverlayVisible(false);

        // The index must lie inside the list, or get throws.
        Video video = videos.get(index);
        controlView.setCurrentVideo(video);
        player.setMediaItem(MediaItem.fromUri(video.getFirstLinkUri()));
        player.prepare();
        player.play();
        logPlayback("video.playback.start");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys the control view consumes stop here, and only the rest reach the default handling.
        return controlView.dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // The pause image follows every change of playWhenReady, whatever its reason.
        controlView.setPauseImageVisible(!playWhenReady);
        if (!playWhenReady) {
            logPlayback("video.playback.pause");
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            logPlayback("video.playback.complete");
            // The last video gets no overlay or countdown.
            if (index + 1 < videos.size()) {
                controlView.setNextVideo(videos.get(index + 1));
                controlView.setNextVideoOverlayVisible(true);
                countdown = COUNTDOWN_SECONDS;
                // The first tick runs at once, so 5 shows with no delay.
                countdownTick.run();
            }
        }
    }

    private void logPlayback(String type) {
        Video video = videos.get(index);
        VideoPlaybackEvent event = new VideoPlaybackEvent(type);
        event.addTitle(video.getTitle());
        event.addPublishDate(video.getPublishedDateTimeUtc());
        event.addPrimaryCategory(video.getPrimaryCategory());
        // Right after prepare, the duration can still be unknown, and ExoPlayer then reports
        // C.TIME_UNSET.
        event.addDuration(player.getDuration());
        event.addCurrentPosition(player.getCurrentPosition());
        ClientLogManager.getInstance().sendEvent(this, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so that none can call play on a released player.
        handler.removeCallbacks(countdownTick);
        player.release();
    }
}
