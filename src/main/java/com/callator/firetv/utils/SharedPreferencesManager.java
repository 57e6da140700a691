/*
 * Singleton over one private SharedPreferences file holding free-form strings, the temperature
 * unit flag and the location list as Gson JSON. initializeInstance must run before getInstance,
 * which otherwise throws IllegalStateException. Later initializeInstance calls are ignored, so the
 * first context's preferences are kept for the life of the process.
 */
package com.callator.firetv.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.callator.firetv.model.Location;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesManager {

    private static SharedPreferencesManager instance = null;
    private final SharedPreferences preferences;

    private SharedPreferencesManager(Context context) {

        preferences = context.getSharedPreferences("com.callator.firetv.SHARED_PREFERENCE",
                Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesManager getInstance() {

        if (instance == null) {
            // Fails fast so every caller learns about a missing initializeInstance call at once.
            throw new IllegalStateException(SharedPreferencesManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

    public static synchronized void initializeInstance(Context context) {

        if (instance == null) {
            instance = new SharedPreferencesManager(context);
        }
    }

    public String getString(String key) {

        // Returns null when the key was never stored.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously, whereas the other setters use apply, which returns
        // before the write; both are visible to reads at once.
        editor.commit();
    }

    public void saveLocations(List<Location> locations) {
        Gson gson = new Gson();
        // The whole list is written as one JSON array under LOCATIONS, replacing the previous
        // value.
        String json = gson.toJson(locations);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LOCATIONS", json);
        editor.apply();
    }

    public void setUnitCelsius(boolean unitCelsius) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IS_UNIT_CELSIUS", unitCelsius);
        editor.apply();
    }

    public boolean isUnitCelsius() {
        // Defaults to false, Fahrenheit, when never set.
        return preferences.getBoolean("IS_UNIT_CELSIUS", false);
    }

    public List<Location> getLocations() {
        String json = preferences.getString("LOCATIONS", "");
        List<Location> locations;

        // A missing key yields a new empty list rather than null.
        if (json.isEmpty()) {
            locations = new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the List<Location> generic type so Gson
            // builds Location objects instead of maps.
            Type listType = new TypeToken<List<Location>>() {
            }.getType();
            Gson gson = new Gson();
            locations = gson.fromJson(json, listType);
        }
        return locations;
    }
}
