/*
 * Checks the Now page against the same answers the app got. weather() asks the stub server
 * directly for the location's current and daily data, and each expected string is built from those
 * fields, with temperatures rounded to whole degrees. It also counts the hourly graph's labelled
 * cells and its precipitation bars. text() reads a TextView's text by id, and the other page tests
 * in this package use it too.
 */
package com.callator.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callator.firetv.model.Location;
import com.callator.firetv.utils.LocationManager;
import com.callator.firetv.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;

public class NowTest extends AppTestBase {

    @Test
    public void nowShowsTheCurrentWeatherAndTheNext25Hours() throws Exception {
        LocationManager.getInstance().addLocation(seattle(), true);
        AppDriver driver = new AppDriver();
        Activity activity = driver.activity();

        JSONObject current = weather("current", seattle());
        JSONObject today = weather("daily", seattle()).getJSONArray("days").getJSONObject(0);
        // The shown time is the reading's dateTime in hour:minute AM/PM form, so it follows the
        // server's answer and not the device clock.
        assertEquals(new SimpleDateFormat("h:mm a").format(Utils.parseDate(current.getString("dateTime")).getTime()),
                text(activity, R.id.time_text));
        assertEquals(Math.round(current.getDouble("temperature")) + "°", text(activity, R.id.current_temp));
        assertEquals("Feels like " + Math.round(current.getDouble("feelsLike")) + "°", text(activity, R.id.feels_like_temp));
        assertEquals(current.getString("conditionText"), text(activity, R.id.description_text));
        assertEquals("High " + Math.round(today.getDouble("high")) + "° / Low " + Math.round(today.getDouble("low")) + "°",
                text(activity, R.id.high_low_temp));
        assertNotNull(((ImageView) activity.findViewById(R.id.cond_img)).getDrawable());

        // 25 hours from this one, every fourth under its time and condition.
        ViewGroup grid = activity.findViewById(R.id.graph_grid_container);
        // Seven cells for 25 hours means one every fourth hour: hours 0, 4, 8, 12, 16, 20 and 24
        // from the current one.
        assertEquals(7, grid.getChildCount());
        int hour = Utils.parseDate(current.getString("dateTime")).get(java.util.Calendar.HOUR_OF_DAY);
        // Labels use a 12-hour clock with no minutes. Hour 0 gives "12AM", hour 12 gives "12PM"
        // and hour 13 gives "1PM".
        assertEquals((hour % 12 == 0 ? 12 : hour % 12) + (hour < 12 ? "AM" : "PM"),
                ((TextView) grid.getChildAt(0).findViewById(R.id.graph_grid_text)).getText().toString());
        assertNotNull(((ImageView) grid.getChildAt(6).findViewById(R.id.graph_grid_img)).getDrawable());
        assertEquals(24, ((ViewGroup) activity.findViewById(R.id.graph_precip_view)).getChildCount());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * What the stub server answers for the location, as the app asked it.
     */
    static JSONObject weather(String kind, Location location) throws Exception {
        // Opening the stream makes a real HTTP request on localhost, so this works only while the
        // stub server runs. The body is read whole and parsed as UTF-8 JSON.
        URL url = new URL("http://localhost:8917/weather/" + kind + "?lat=" + location.getLatitude() + "&lon=" + location.getLongitude());
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
