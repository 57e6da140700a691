/*
 * Reads the Fahrenheit temperature first, then switches the unit in Settings with one center press
 * and checks the labels, the logged event and the stored setting. Back on Now, the shown
 * temperature must equal the reading converted and rounded. For example, 50° gives (50 − 32) × 5/9
 * = 10°, and 47° gives 8.33, which rounds to 8°.
 */
package com.callator.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callator.firetv.utils.LocationManager;
import com.callator.firetv.utils.SharedPreferencesManager;

import org.junit.Test;

public class UnitSwitchTest extends AppTestBase {

    @Test
    public void theUnitSwitchTurnsEveryTemperatureToCelsiusAndIsKept() throws Exception {
        LocationManager.getInstance().addLocation(seattle(), true);
        AppDriver driver = new AppDriver();
        int fahrenheit = Integer.parseInt(NowTest.text(driver.activity(), R.id.current_temp).replace("°", ""));

        driver.play("DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_DOWN");
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("Temperature unit: Fahrenheit", "> °C", "> * °F")));
        driver.play("DPAD_CENTER");
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("Temperature unit: Celsius", "> * °C", "> °F")));
        assertEquals(1, events("user.interaction.settings.units.changed").size());
        assertTrue(SharedPreferencesManager.getInstance().isUnitCelsius());

        // Up leaves the Settings list for the tab row, and four left presses go back to Now.
        driver.play("DPAD_UP DPAD_LEFT DPAD_LEFT DPAD_LEFT DPAD_LEFT");
        assertEquals(Math.round((fahrenheit - 32) * 5f / 9f) + "°", NowTest.text(driver.activity(), R.id.current_temp));
    }
}
