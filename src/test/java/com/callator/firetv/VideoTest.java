/*
 * Goes to the Video page and checks the order and text of its cards: the config videos come before
 * the served ones, and each card's texts follow its title. Down and right focus the second card.
 * Center then opens the player with the whole list of five videos and the index of the chosen one.
 */
package com.callator.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.callator.firetv.model.Video;
import com.callator.firetv.utils.Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoTest extends AppTestBase {

    @Test
    public void theVideoRowShowsTheConfigVideosThenTheServersAndCenterPlaysOne() {
        AppDriver driver = new AppDriver();
        driver.play("DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT");

        List<String> texts = driver.texts();
        List<String> titles = Arrays.asList("Winter Storm Outlook", "How Radar Sees Snow", "Morning Weather Briefing", "Weekend Travel Forecast");
        List<Integer> positions = new ArrayList<>();
        for (String title : titles) {
            positions.add(texts.indexOf(title));
        }
        // Every title must be found, and in this order. The texts between two titles belong to the
        // first of them, which is how the sublists below are cut.
        assertTrue(positions.get(0) >= 0 && positions.get(0) < positions.get(1)
                && positions.get(1) < positions.get(2) && positions.get(2) < positions.get(3));
        // A config video: its time, and the date line once its image has loaded; a served one:
        // its time and description.
        assertEquals(Arrays.asList("Winter Storm Outlook", Utils.formatTime(1765900800, "MMM d yyyy hh:mm aaa"),
                Utils.formatTime(1765900800, "MMM d, yyyy")), texts.subList(positions.get(0), positions.get(1)));
        assertEquals(Arrays.asList("Morning Weather Briefing", Utils.formatTime(1765958400, "MMM d yyyy hh:mm aaa"),
                "Today's weather across the country."), texts.subList(positions.get(2), positions.get(3)));

        driver.play("DPAD_DOWN DPAD_RIGHT DPAD_CENTER");
        assertTrue(driver.activity() instanceof PlayerActivity);
        Intent intent = driver.activity().getIntent();
        ArrayList<Video> videos = intent.getParcelableArrayListExtra(PlayerActivity.EXTRA_VIDEOS);
        assertEquals(5, videos.size());
        assertEquals("How Radar Sees Snow", videos.get(intent.getIntExtra(PlayerActivity.EXTRA_INDEX, -1)).getTitle());
    }
}
