/*
 * Static helpers for reading rounded integers from JSON, formatting condition codes, times and
 * temperatures, parsing timestamps, checking connectivity and storing a random session id. A
 * process-wide Celsius flag is read from SharedPreferencesManager by loadUnitPreference and
 * written by setCelsius; formatTemperature converts Fahrenheit input only while it is set. getInt
 * returns Integer.MIN_VALUE for unreadable values, which formatTemperature shows as a double dash.
 */
package com.callator.firetv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static boolean celsius = false;

    public static int getInt(JSONObject json, String key) {

        // Integer.MIN_VALUE marks a missing value for formatTemperature.
        return getIntOrDefault(json, key, Integer.MIN_VALUE);
    }

    public static int getIntOrDefault(JSONObject json, String key, int fallback) {

        int result = fallback;

        if (json != null) {
            try {
                // Math.round rounds half up, e.g. 2.5 gives 3 and -2.5 gives -2; a missing or
                // non-numeric key throws JSONException, logged, and the fallback is returned.
                result = (int) Math.round(json.getDouble(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String formatCondition(int condition) {

        // Zero-padded to three digits, e.g. 7 gives cond007 and 123 gives cond123.
        return String.format(Locale.ENGLISH, "cond%03d", condition);
    }

    public static String formatTime(final long seconds, String format) {

        final Date date = new Date(TimeUnit.SECONDS.toMillis(seconds));
        // The pattern uses the default locale and time zone.
        final SimpleDateFormat df = new SimpleDateFormat(format);

        return df.format(date);
    }

    public static Calendar parseDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The pattern has no zone, so it parses in the default zone; on failure the calendar
            // keeps the current time.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static void loadUnitPreference() {
        celsius = SharedPreferencesManager.getInstance().isUnitCelsius();
    }

    public static void setCelsius(boolean isCelsius) {
        celsius = isCelsius;
        SharedPreferencesManager.getInstance().setUnitCelsius(celsius);
    }

    public static boolean isNetworkAvailable(Context context) {

        boolean result = false;

        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // A network still connecting also counts as available.
            result = networkInfo != null && networkInfo.isConnectedOrConnecting();
        }

        return result;
    }


    public static String formatTemperature(final int temperature) {

        String formattedString;

        // Both MIN_VALUE and MAX_VALUE are treated as missing.
        if (temperature != Integer.MIN_VALUE && temperature != Integer.MAX_VALUE) {
            formattedString = toCelsius(temperature) + "\u00B0";
        } else {
            formattedString = "\u2013\u2013";
        }

        return formattedString;
    }

    public static void storeSessionId(final @NonNull Context context) {
        final String sessionId = UUID.randomUUID().toString();
        final SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        // Written synchronously to the default preferences file, not the file
        // SharedPreferencesManager uses.
        preferences.edit().putString("session_id", sessionId).commit();
    }

    public static boolean isCelsius() {
        return celsius;
    }

    private static int toCelsius(int fahrenheit) {
        // E.g. 50 gives (18 * 5 / 9) = 10 and 33 gives 0.56, rounded to 1; without the flag the
        // value passes unchanged.
        return celsius ? Math.round((fahrenheit - 32) * 5f / 9f) : fahrenheit;
    }
}
