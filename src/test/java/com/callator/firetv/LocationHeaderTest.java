package com.callator.firetv;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.callator.firetv.utils.LocationManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class LocationHeaderTest extends AppTestBase {

    @Test
    public void headerMovesThroughTheSavedLocationsAndDimsItsArrowsWithOne() {
        LocationManager.getInstance().addLocation(seattle(), true);
        LocationManager.getInstance().addLocation(portland(), false);
        AppDriver driver = new AppDriver();
        View arrowLeft = driver.activity().findViewById(R.id.arrow_left);

        // The place added last is the one shown.
        driver.play("DPAD_UP");
        assertEquals("> Portland, OR", driver.texts().get(0));
        assertEquals("> KPDX Portland Intl", driver.texts().get(1));
        assertEquals(1f, arrowLeft.getAlpha(), 0f);

        driver.play("DPAD_RIGHT");
        assertEquals("> Seattle, WA", driver.texts().get(0));
        driver.play("DPAD_RIGHT");
        assertEquals("> Portland, OR", driver.texts().get(0));
        driver.play("DPAD_LEFT");
        assertEquals("> Seattle, WA", driver.texts().get(0));

        // With one location the arrows dim and the tab row keeps the focus.
        driver.play("DPAD_DOWN");
        LocationManager.getInstance().removeLocation(seattle());
        driver.play("DPAD_UP");
        assertEquals("Portland, OR", driver.texts().get(0));
        assertEquals(0.4f, arrowLeft.getAlpha(), 0f);

        // Removing the last one leaves none; saved ones of which none is flagged show the first.
        LocationManager.getInstance().removeLocation(portland());
        assertEquals(0, LocationManager.getInstance().getLocationCount());
        LocationManager.getInstance().setLocations(new ArrayList<>(Arrays.asList(seattle(), portland())));
        driver.settle();
        assertEquals("Seattle, WA", driver.texts().get(0));
    }
}
