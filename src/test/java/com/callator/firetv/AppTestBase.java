package com.callator.firetv;

import com.callator.firetv.model.Location;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubApiServer;

/**
 * Runs the app on a TV-sized screen against the stub API server, which starts before the app does.
 * The server's clock stands still, so a test that asks it again gets the answer that the app showed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public abstract class AppTestBase {

    protected static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubApiServer.start(false, Clock.fixed(Instant.now(), ZoneId.systemDefault()));
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    protected static Location seattle() {
        return place("{CityName: Seattle, Territory: WA, Country: US, Zip: '98101', Latitude: 47.6062, Longitude: -122.3321, stationName: 'KSEA Seattle-Tacoma Intl'}");
    }

    protected static Location portland() {
        return place("{CityName: Portland, Territory: OR, Country: US, Zip: '97201', Latitude: 45.5152, Longitude: -122.6784, stationName: 'KPDX Portland Intl'}");
    }

    private static Location place(String json) {
        return new Gson().fromJson(json, Location.class);
    }

    /**
     * The client log events of a type that the server has received.
     */
    protected static List<JSONObject> events(String type) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : server.getEvents()) {
            if (event.getString("type").equals(type)) {
                found.add(event);
            }
        }
        return found;
    }

    protected static String value(JSONObject event, String key) throws Exception {
        JSONArray data = event.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getString("key").equals(key)) {
                return data.getJSONObject(i).get("value").toString();
            }
        }
        return null;
    }
}
