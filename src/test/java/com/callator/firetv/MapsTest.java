/*
 * Drives the main screen to the maps page with one saved location and checks which layer and
 * coordinates the map view was given, by reading the text that view shows. The center key moves
 * into the layer row. Choosing the second entry there switches the map to radar, marks only that
 * icon as selected and logs one layer-change event. Leaving the page and coming back keeps the
 * layer, and adding a new default location moves the map without resetting the layer.
 */
package com.callator.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.callator.firetv.utils.LocationManager;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class MapsTest extends AppTestBase {

    @Test
    public void theCenterKeyLeadsIntoTheLayerRowWherePickingALayerChangesTheMap() throws Exception {
        LocationManager.getInstance().addLocation(seattle(), true);
        AppDriver driver = new AppDriver();
        // Two right presses go from Now past Forecast to Maps, the third tab.
        driver.play("DPAD_RIGHT DPAD_RIGHT");
        assertTrue(map(driver).contains("\nlayerId: storm-tracker\n"));
        assertTrue(map(driver).contains("\ncoordinates: 47.6062,-122.3321\n"));
        assertTrue(driver.texts().contains("Press to choose a map layer"));
        assertTrue(layerSelected(driver, 0));

        driver.play("DPAD_CENTER");
        assertTrue(driver.texts().contains("> Storm Tracker"));
        driver.play("DPAD_RIGHT DPAD_CENTER");
        assertTrue(map(driver).contains("\nlayerId: radar\n"));
        assertTrue(layerSelected(driver, 1));
        assertFalse(layerSelected(driver, 0));
        List<JSONObject> layerEvents = events("user.interaction.maps.layer.changed");
        assertEquals(1, layerEvents.size());
        assertEquals("Radar", value(layerEvents.get(0), "mapLayer"));

        // Away and back: the same map; a new location moves it.
        driver.play("DPAD_UP DPAD_RIGHT DPAD_LEFT");
        assertTrue(map(driver).contains("\nlayerId: radar\n"));
        LocationManager.getInstance().addLocation(portland(), true);
        driver.settle();
        assertTrue(map(driver).contains("\ncoordinates: 45.5152,-122.6784\n"));
        assertTrue(map(driver).contains("\nlayerId: radar\n"));
    }

    /**
     * Picks the map by its first line, since ReactRootView shows its module name and then each
     * property as "key: value" on its own line in key order. The asserts therefore search for a
     * property with a newline on both sides. If no such text shows, an empty string is returned
     * and every contains check fails.
     */
    private static String map(AppDriver driver) {
        for (String text : driver.texts()) {
            if (text.startsWith("FireTV\n")) {
                return text;
            }
        }
        return "";
    }

    private static boolean layerSelected(AppDriver driver, int index) {
        ViewGroup row = driver.activity().findViewById(R.id.map_type_container);
        return row.getChildAt(index).findViewById(R.id.map_type_icon).isSelected();
    }
}
