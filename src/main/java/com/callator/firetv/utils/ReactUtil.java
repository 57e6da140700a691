package com.callator.firetv.utils;

import android.content.Context;
import android.os.Bundle;

import com.callator.firetv.model.Location;
import com.callator.firetv.model.MapType;

public class ReactUtil {

    /**
     * The app properties of the React map: the common parameters, the map API URL, and the layer
     * and coordinates when a map type and a location are given.
     */
    public static Bundle createAppProperties(Context context, Location location, MapType mapType) {
        Bundle properties = UrlUtils.getCommonBundle(context);
        properties.putString("mapApiUrl", AppConfigManager.getInstance().getUrl(AppConfigManager.AppUrls.MapApiURL));
        if (mapType != null) {
            properties.putString("layerId", mapType.getLayerId());
        }
        if (location != null) {
            properties.putString("coordinates", location.getCoordinates());
        }
        return properties;
    }
}
