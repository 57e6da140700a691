/*
 * Checks the forecast tab against the stub server's daily forecast for Seattle. The tab shows four
 * day panels, each with its name, its condition, the rounded high and low, and a precipitation
 * graph of six parts.
 */
package com.callator.firetv;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.callator.firetv.utils.LocationManager;
import com.callator.firetv.utils.TabManager;
import com.callator.firetv.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;

public class ForecastTest extends AppTestBase {

    @Test
    public void forecastShowsItsDaysFromTodayOrTomorrowEachWithAGraph() throws Exception {
        LocationManager.getInstance().addLocation(seattle(), true);
        AppDriver driver = new AppDriver();
        // One step right from the first tab opens the forecast, which TabManager keeps at index 1.
        driver.play("DPAD_RIGHT");

        int hour = Utils.parseDate(NowTest.weather("current", seattle()).getString("dateTime")).get(java.util.Calendar.HOUR_OF_DAY);
        JSONArray days = NowTest.weather("daily", seattle()).getJSONArray("days");
        // From 18:00 on, the forecast starts with tomorrow. At hour 19, first is 1, so days 1 to 4
        // are shown and the first is named Tomorrow; at hour 9, days 0 to 3 are shown and the
        // first is named Today.
        int first = hour >= 18 ? 1 : 0;
        ViewGroup dayContainers = (ViewGroup) ((ViewGroup) TabManager.getFragment(1).getView()).getChildAt(0);
        assertEquals(4, dayContainers.getChildCount());
        for (int i = 0; i < 4; i++) {
            ViewGroup day = (ViewGroup) dayContainers.getChildAt(i);
            JSONObject expected = days.getJSONObject(first + i);
            String name = i > 0 ? new SimpleDateFormat("EEEE").format(Utils.parseDate(expected.getString("date")).getTime())
                    : first == 1 ? "Tomorrow" : "Today";
            assertEquals(name, ((TextView) day.findViewById(R.id.date_text)).getText().toString());
            assertEquals(expected.getString("conditionText"), ((TextView) day.findViewById(R.id.description_text)).getText().toString());
            // A high of 12.6 and a low of 4.4 show as 13° / 4°.
            assertEquals(Math.round(expected.getDouble("high")) + "° / " + Math.round(expected.getDouble("low")) + "°",
                    ((TextView) day.findViewById(R.id.high_low_temp)).getText().toString());
            assertEquals(6, ((ViewGroup) day.findViewById(R.id.graph_precip_view)).getChildCount());
        }
    }
}
