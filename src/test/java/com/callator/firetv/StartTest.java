/*
 * On a first start with no saved location, the app registers exactly one instance with the stub
 * server and keeps that same id. It shows only the five tabs, with Now marked and its page
 * visible, and the ad uses the first tab's placement id.
 */
package com.callator.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.callator.firetv.utils.EntityManager;
import com.callator.firetv.utils.TabManager;
import com.callator.firetv.view.WBAdView;

import org.junit.Test;

import java.util.Arrays;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartRegistersAndShowsTheFocusedTabRowWithTheNowPage() {
        AppDriver driver = new AppDriver();

        assertEquals(1, server.getInstanceIds().size());
        assertEquals(server.getInstanceIds().get(0), EntityManager.getAppInstanceId(driver.activity()));
        assertEquals(Arrays.asList("> * Now", "> Forecast", "> Maps", "> Video", "> Settings"), driver.texts());
        assertTrue(TabManager.getFragment(0).isVisible());
        WBAdView adView = (WBAdView) ((ViewGroup) driver.activity().findViewById(R.id.ad_container)).getChildAt(0);
        assertEquals(TabManager.getTabId(0), adView.getPlacementID());
    }
}
