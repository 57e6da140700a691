package com.callator.firetv.loader;

import android.content.Context;

import com.callator.firetv.model.Location;
import com.callator.firetv.utils.AppConfigManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the weather station nearest to a location and sets its name on that location.
 */
public class StationLoader extends DataCacheAsyncTaskLoader<Location> {

    private Location location;
    private boolean loaded = false;

    public StationLoader(Context context, LoadingCallbacks callbacks) {
        super(context, callbacks);
    }

    /**
     * Loads again for the new location, at once when the loader is started, else at its start.
     */
    public void setLocation(Location location) {
        this.location = location;
        loaded = false;
        onContentChanged();
    }

    /**
     * True once a load has ended, whether or not it succeeded.
     */
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    protected void onStartLoading() {
        if (location != null) {
            super.onStartLoading();
        }
    }

    @Override
    protected Location loadData() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(location.getLatitude()));
        params.put("lon", String.valueOf(location.getLongitude()));
        JSONObject station = new JSONObject(fetch(AppConfigManager.AppUrls.LocationWithStationURL, params));
        return location.setStationName(station.getString("stationName"));
    }

    @Override
    protected Location emptyData() {
        return new Location();
    }

    @Override
    public void deliverResult(Location data) {
        loaded = true;
        super.deliverResult(data);
    }
}
