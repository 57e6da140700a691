/*
 * Opens the first video of the Video page in the player and takes it through pause, hiding and
 * showing the controls, and resume. It then polls, 200 ms at a time for at most 50 rounds (10
 * seconds), until the next-video overlay shows after the first video ends. It checks the countdown
 * text and the completion event, waits 6 seconds for the second video to start, and finally BACK
 * returns to the main screen.
 */
package com.callator.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.callator.firetv.view.FireTVPlayerControlView;

import org.junit.Test;

public class PlayerTest extends AppTestBase {

    @Test
    public void thePlayerPausesShowsItsControlsAndGoesOnToTheNextVideo() throws Exception {
        AppDriver driver = new AppDriver();
        // Three right presses reach the Video tab, down enters its row, and center plays the
        // first, focused video.
        driver.play("DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_DOWN DPAD_CENTER");
        PlayerActivity player = (PlayerActivity) driver.activity();
        FireTVPlayerControlView controls = player.findViewById(R.id.player_control_view);
        View pauseImage = player.findViewById(R.id.pause_image);
        assertEquals("Winter Storm Outlook", NowTest.text(player, R.id.video_title));

        driver.play("DPAD_CENTER");
        assertEquals(View.VISIBLE, pauseImage.getVisibility());
        assertEquals(1, events("video.playback.pause").size());
        driver.play("DPAD_DOWN");
        assertFalse(controls.isVisible());
        driver.play("DPAD_UP");
        assertTrue(controls.isVisible());
        driver.play("DPAD_CENTER");
        assertEquals(View.GONE, pauseImage.getVisibility());

        for (int i = 0; i < 50 && !controls.isNextVideoOverlayShown(); i++) {
            driver.idle(200);
        }
        assertTrue(controls.isNextVideoOverlayShown());
        assertEquals("How Radar Sees Snow", NowTest.text(player, R.id.next_video_title));
        assertTrue(NowTest.text(player, R.id.next_video_countdown).matches("Starts in [1-5] seconds?"));
        assertEquals("Winter Storm Outlook", value(events("video.playback.complete").get(0), "title"));

        driver.idle(6000);
        assertEquals("How Radar Sees Snow", NowTest.text(player, R.id.video_title));
        assertFalse(controls.isNextVideoOverlayShown());

        driver.play("BACK");
        assertTrue(driver.activity() instanceof MainActivity);
    }
}
