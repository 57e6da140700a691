/*
 * Checks how AppConfigManager saves and loads the config kept in the AppConfig file. A saved
 * config replaces the videos and the URLs it names, leaves other URLs as they were, and is written
 * to the file only when it parses. Loading takes the file unless it holds only blanks.
 */
package com.callator.firetv;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.callator.firetv.utils.AppConfigManager;
import com.callator.firetv.utils.AppConfigManager.AppUrls;
import com.callator.firetv.utils.FileHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConfigTest extends AppTestBase {

    /**
     * Names only MapApiURL among the URLs and has a single video, so the test can tell a replaced
     * value from a kept one.
     */
    private static final String SAVED = "{urls: {s: [{MapApiURL: 'http://localhost:8917/saved-maps'}]}, keys: {s: []},"
            + " videos: [{id: 'saved-1', title: 'Saved', links: [{uri: 'http://localhost:8917/media/saved-1.mp4'}]}]}";

    @Test
    public void savingReplacesTheVideosKeepsTheOtherUrlsAndKeepsTheFile() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfigManager config = AppConfigManager.getInstance();
        // Read before saving, to show that a URL that SAVED does not name keeps its value.
        String searchUrl = config.getUrl(AppUrls.SearchResultsURL);

        config.saveConfig(context, SAVED);

        assertEquals(1, config.getVideos().size());
        assertEquals("Saved", config.getVideos().get(0).getTitle());
        assertEquals("http://localhost:8917/saved-maps", config.getUrl(AppUrls.MapApiURL));
        assertEquals(searchUrl, config.getUrl(AppUrls.SearchResultsURL));
        assertEquals(SAVED, FileHelper.readFile(context, "AppConfig", false));

        // A config that does not parse is not saved in its place.
        config.saveConfig(context, SAVED.substring(0, 40));
        assertEquals(SAVED, FileHelper.readFile(context, "AppConfig", false));
    }

    @Test
    public void loadingPrefersTheSavedConfigUnlessItIsBlank() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfigManager config = AppConfigManager.getInstance();

        FileHelper.writeFile(context, "AppConfig", SAVED);
        config.loadConfig(context);
        assertEquals("http://localhost:8917/saved-maps", config.getUrl(AppUrls.MapApiURL));

        // A file of spaces alone counts as no saved config, so the map URL read afterwards is no
        // longer the saved one.
        FileHelper.writeFile(context, "AppConfig", "  ");
        config.loadConfig(context);
        assertEquals("http://localhost:8917/maps", config.getUrl(AppUrls.MapApiURL));
    }
}
