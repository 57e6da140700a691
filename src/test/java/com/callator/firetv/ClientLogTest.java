/*
 * Checks the client log events that reach the stub server: moving through the tabs sends one
 * pageView per page shown, each carrying the app's instance id, and an event logged while the
 * instance id is empty is never sent.
 */
package com.callator.firetv;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.callator.firetv.utils.ClientLogManager;
import com.callator.firetv.utils.EntityManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClientLogTest extends AppTestBase {

    @Test
    public void everyPageLogsItsPageViewWithTheAppInstanceId() throws Exception {
        AppDriver driver = new AppDriver();
        // Four steps right and two back left; together with the page shown at start, this gives
        // the seven page views asserted below.
        driver.play("DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_LEFT DPAD_LEFT");

        String instanceId = EntityManager.getAppInstanceId(driver.activity());
        List<String> pages = new ArrayList<>();
        for (JSONObject event : events("pageView")) {
            assertEquals(instanceId, event.getString("appInstanceId"));
            pages.add(value(event, "pageName"));
        }
        assertEquals(Arrays.asList("Now", "ForecastSummary", "Maps", "Video", "User Preferences", "Video", "Maps"), pages);
        assertEquals("Forecast Summary", value(events("pageView").get(1), "busDomain"));
    }

    @Test
    public void withoutAnAppInstanceIdEventsAreDropped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server and its events last for the whole class, so only events after this count
        // belong to this test.
        int received = server.getEvents().size();

        EntityManager.setAppInstanceId(context, "");
        ClientLogManager.getInstance().logPageView(context, "Now");
        EntityManager.setAppInstanceId(context, "instance-1");
        ClientLogManager.getInstance().logPageView(context, "Maps");
        // Gives the logged events time to reach the server before they are counted.
        Thread.sleep(1000);

        List<JSONObject> sent = server.getEvents().subList(received, server.getEvents().size());
        assertEquals(1, sent.size());
        assertEquals("Maps", value(sent.get(0), "pageName"));
        assertEquals("instance-1", sent.get(0).getString("appInstanceId"));
    }
}
