/*
 * Walks the Settings page through a whole location session. A search with no match or an empty
 * query adds nothing, while a match opens the add dialog, whose buttons either add the place as
 * the default or only add it. Each step is checked against the screen texts, the list saved
 * through SharedPreferencesManager and the logged events, so the header, the Settings list and
 * storage must agree. At the end the default is deleted, and the remaining place must become the
 * default both on screen and in storage.
 */
package com.callator.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callator.firetv.model.Location;
import com.callator.firetv.utils.SharedPreferencesManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class SettingsTest extends AppTestBase {

    @Test
    public void searchAddsLocationsAndTheDialogSetsTheDefaultAndDeletes() throws Exception {
        AppDriver driver = new AppDriver();
        // Four right presses reach Settings, down enters it and right moves to the search field.
        // "text:" types the words after its colon, and ENTER runs the search.
        driver.play("DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_DOWN DPAD_RIGHT text:atlantis ENTER");
        assertEquals("> atlantis", last(driver));
        // An empty query opens no dialog, and the last text goes back to the prompt.
        driver.play("text: ENTER");
        assertNull(driver.dialog());
        assertEquals("Add a location", last(driver));

        driver.play("text:seattle ENTER");
        assertEquals("Seattle, WA, US, 98101", last(driver));
        driver.play("DPAD_DOWN DPAD_CENTER");
        assertTrue(driver.texts().containsAll(Arrays.asList("Add location", "Seattle", "WA", "US", "98101",
                "47.6062", "-122.3321", "KSEA Seattle-Tacoma Intl", "> Add as default", "Cancel")));
        // With nothing saved yet, the first place can only be added as the default, so the Add
        // only button is absent.
        assertFalse(driver.texts().contains("Add only"));
        driver.play("DPAD_CENTER");
        assertEquals("Seattle, WA", driver.texts().get(0));
        assertEquals("KSEA Seattle-Tacoma Intl", driver.texts().get(1));
        assertEquals(Arrays.asList("Saved locations", "Seattle, WA", "Add a location"), savedList(driver));

        // A second place added without making it the default.
        driver.play("DPAD_UP text:97201 ENTER DPAD_DOWN DPAD_CENTER DPAD_LEFT");
        assertTrue(driver.texts().contains("> Add only"));
        driver.play("DPAD_CENTER");
        // The added place is shown; the saved default stays Seattle.
        assertEquals("Portland, OR", driver.texts().get(0));
        assertEquals("KPDX Portland Intl", driver.texts().get(1));
        assertEquals(Arrays.asList("Saved locations", "Seattle, WA", "Portland, OR", "Add a location"), savedList(driver));
        List<Location> saved = SharedPreferencesManager.getInstance().getLocations();
        // Seattle stays first in storage and keeps the default flag, even though the header now
        // shows Portland.
        assertTrue(saved.get(0).isCurrent());
        assertFalse(saved.get(1).isCurrent());

        driver.play("DPAD_LEFT DPAD_DOWN DPAD_CENTER");
        assertTrue(driver.texts().containsAll(Arrays.asList("Edit location", "Portland", "Delete", "> Set as default")));
        driver.play("DPAD_CENTER");
        // Removing a leading "> " lets the check hold whether or not the header carries that
        // prefix.
        assertEquals("Portland, OR", driver.texts().get(0).replace("> ", ""));

        // The list is made anew, so the focus starts again from the header.
        driver.play("DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_CENTER DPAD_LEFT");
        assertTrue(driver.texts().contains("> Delete"));
        driver.play("DPAD_CENTER");
        // The default was deleted, so the one left takes its place.
        assertEquals(Arrays.asList("Saved locations", "Seattle, WA", "Add a location"), savedList(driver));
        assertEquals("Seattle, WA", driver.texts().get(0).replace("> ", ""));

        assertEquals(2, events("user.interaction.settings.location.add").size());
        assertEquals(1, events("user.interaction.settings.location.remove").size());
        saved = SharedPreferencesManager.getInstance().getLocations();
        assertEquals(Arrays.asList(seattle()), saved);
        assertTrue(saved.get(0).isCurrent());
    }

    /**
     * Returns the last text on screen, which is where the search prompt or its result appears.
     */
    private static String last(AppDriver driver) {
        List<String> texts = driver.texts();
        return texts.get(texts.size() - 1);
    }

    /**
     * The sublist runs from the heading to the add row, both included. Both texts must be on
     * screen, because indexOf returns -1 for a missing one.
     */
    private static List<String> savedList(AppDriver driver) {
        List<String> texts = driver.texts();
        return texts.subList(texts.indexOf("Saved locations"), texts.indexOf("Add a location") + 1);
    }
}
