/*
 * Moves right through all five tabs and checks that each press shows only the new page and gives
 * the ad that tab's placement id. Once left, the maps page stays added but hidden, so the same
 * fragment shows again on the way back, while the video page is no longer added. A right press on
 * the last tab stays on Settings, and extra left presses stop at Now.
 */
package com.callator.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.ViewGroup;

import com.callator.firetv.utils.TabManager;
import com.callator.firetv.view.WBAdView;

import org.junit.Test;

public class TabsTest extends AppTestBase {

    @Test
    public void leftAndRightSwitchThePagesWithTheAdAndKeepTheMapsPageHidden() {
        AppDriver driver = new AppDriver();
        WBAdView adView = (WBAdView) ((ViewGroup) driver.activity().findViewById(R.id.ad_container)).getChildAt(0);

        for (int tab = 1; tab < 5; tab++) {
            driver.play("DPAD_RIGHT");
            assertTrue(TabManager.getFragment(tab).isVisible());
            assertFalse(TabManager.getFragment(tab - 1).isVisible());
            assertEquals(TabManager.getTabId(tab), adView.getPlacementID());
        }
        Fragment maps = TabManager.getFragment(2);
        assertTrue(maps.isAdded() && maps.isHidden());
        assertFalse(TabManager.getFragment(3).isAdded());

        driver.play("DPAD_RIGHT");
        assertTrue(TabManager.getFragment(4).isVisible());

        driver.play("DPAD_LEFT DPAD_LEFT");
        assertTrue(maps.isVisible());
        driver.play("DPAD_LEFT DPAD_LEFT DPAD_LEFT");
        assertTrue(TabManager.getFragment(0).isVisible());
        assertEquals(TabManager.getTabId(0), adView.getPlacementID());
        assertEquals("> * Now", driver.texts().get(0));
    }
}
