/*
 * Base for pages that show a location's weather. onCreateView wraps the subclass's view in a
 * loading layout. A location change starts or reuses loader 0, and its WeatherLoader fetches the
 * current conditions, the daily forecast and the hourly forecast. The loaded data reaches the
 * subclass through updateDailyWeather and then updateHourlyWeather. The fragment passes itself to
 * the loader as LoadingCallbacks, whose showLoading and hideLoading swap the spinner and the
 * content. Missing readings are Integer.MIN_VALUE, which the min and max helpers skip.
 */
package com.callator.firetv.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callator.firetv.R;
import com.callator.firetv.loader.DataCacheAsyncTaskLoader;
import com.callator.firetv.model.DailyWeather;
import com.callator.firetv.model.HourlyWeather;
import com.callator.firetv.model.Location;
import com.callator.firetv.utils.AppConfigManager.AppUrls;
import com.callator.firetv.utils.ErrorHandler;
import com.callator.firetv.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page that shows the weather of the shown location. The subclass's view is wrapped in the loading
 * layout, whose spinner shows while the weather loads.
 */
public abstract class WeatherBasedFragment extends LocationBasedFragment implements
        LoaderManager.LoaderCallbacks<WeatherBasedFragment.WeatherData>, DataCacheAsyncTaskLoader.LoadingCallbacks {

    /**
     * Key that carries the location from onLocationChanged to onCreateLoader.
     */
    private static final String ARG_LOCATION = "ARG_LOCATION";

    private View loadingSpinner;
    private View contentView;
    /**
     * The location of the latest load; onLocationChanged compares against it to decide between
     * reusing and reloading.
     */
    private Location location;

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called before updateHourlyWeather with the days of the same load.
     */
    protected abstract void updateDailyWeather(List<DailyWeather> weatherList);

    protected abstract void updateHourlyWeather(List<HourlyWeather> weatherList);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.layout_loading, container, false);
        loadingSpinner = layout.findViewById(R.id.loading_spinner);
        contentView = createView(inflater, layout, savedInstanceState);
        // Index 0 puts the content before the layout's own children, the spinner among them.
        layout.addView(contentView, 0);
        return layout;
    }

    /**
     * The same location is served from the loader's cache; another one loads anew.
     */
    @Override
    protected void onLocationChanged(Location location) {
        // Both checks are needed: the same location with no loader yet, such as right after the
        // fragment is created again, must still start one.
        if (location.equals(this.location) && getLoaderManager().getLoader(0) != null) {
            getLoaderManager().initLoader(0, null, this);
        } else {
            // Stored before the restart, so the next call with this location reuses this load.
            this.location = location;
            Bundle args = new Bundle();
            args.putParcelable(ARG_LOCATION, location);
            getLoaderManager().restartLoader(0, args, this);
        }
    }

    /**
     * Lowest temperature among the hours from start up to end, hours without a reading left out.
     */
    protected int findMinValue(List<HourlyWeather> forecasts, int start, int end) {
        // Starting at MAX_VALUE means an empty range, or one with no readings, returns
        // Integer.MAX_VALUE. Temperatures 12, MIN_VALUE and 9 give 9.
        int min = Integer.MAX_VALUE;
        // end is clipped to the list size, so a range past the end stops early; start is not
        // checked.
        for (int i = start; i < Math.min(end, forecasts.size()); i++) {
            int temperature = forecasts.get(i).getTemperature();
            if (temperature != Integer.MIN_VALUE) {
                min = Math.min(min, temperature);
            }
        }
        return min;
    }

    protected int findMaxValue(List<HourlyWeather> forecasts, int start, int end) {
        // Mirrors findMinValue: with no readings in the range, Integer.MIN_VALUE is returned.
        int max = Integer.MIN_VALUE;
        for (int i = start; i < Math.min(end, forecasts.size()); i++) {
            int temperature = forecasts.get(i).getTemperature();
            if (temperature != Integer.MIN_VALUE) {
                max = Math.max(max, temperature);
            }
        }
        return max;
    }

    @Override
    public Loader<WeatherData> onCreateLoader(int id, Bundle args) {
        // args is never null here, because the initLoader call with null args runs only when
        // loader 0 already exists and so never reaches this method.
        return new WeatherLoader(getActivity(), this, (Location) args.getParcelable(ARG_LOCATION));
    }

    @Override
    public void onLoadFinished(Loader<WeatherData> loader, WeatherData data) {
        // The error check comes first, so data is not shown while ErrorHandler reports an error.
        if (ErrorHandler.getInstance().hasError()) {
            ErrorHandler.getInstance().showErrorDialog(getActivity(), loader);
        } else if (data != null && getView() != null) {
            // Daily before hourly, the order that updateDailyWeather promises.
            updateDailyWeather(data.daily);
            updateHourlyWeather(data.hourly);
        }
    }

    @Override
    public void onLoaderReset(Loader<WeatherData> loader) {

    }

    @Override
    public void showLoading() {
        loadingSpinner.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the content's space, so the layout does not change size
        // between loading and showing.
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingSpinner.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Both lists start empty, so a subclass never receives a null list from a loaded WeatherData.
     */
    static class WeatherData {
        List<DailyWeather> daily = new ArrayList<>();
        List<HourlyWeather> hourly = new ArrayList<>();
    }

    /**
     * Loads the current conditions, the daily and the hourly forecast of one location. The first
     * day carries the current time and readings.
     */
    static class WeatherLoader extends DataCacheAsyncTaskLoader<WeatherData> {

        private final Location location;

        WeatherLoader(Context context, LoadingCallbacks callbacks, Location location) {
            super(context, callbacks);
            this.location = location;
        }

        @Override
        protected WeatherData emptyData() {
            return new WeatherData();
        }

        @Override
        protected WeatherData loadData() throws Exception {
            Map<String, String> params = new HashMap<>();
            params.put("lat", String.valueOf(location.getLatitude()));
            params.put("lon", String.valueOf(location.getLongitude()));

            // The three requests run one after another. A failing fetch, or a missing field or
            // array, throws out of loadData, so no partial WeatherData is returned.
            JSONObject current = new JSONObject(fetch(AppUrls.CurrentConditionsURL, params));
            JSONArray days = new JSONObject(fetch(AppUrls.DailyForecastURL, params)).getJSONArray("days");
            JSONArray hours = new JSONObject(fetch(AppUrls.HourlyForecastURL, params)).getJSONArray("hours");

            WeatherData data = new WeatherData();
            // The first day takes its date, temperature, feels-like and condition from the current
            // conditions, and only its high and low from days[0]. An empty days array throws here.
            data.daily.add(new DailyWeather(Utils.parseDate(current.getString("dateTime")),
                    Utils.getInt(days.getJSONObject(0), "high"), Utils.getInt(days.getJSONObject(0), "low"),
                    Utils.getInt(current, "temperature"), Utils.getInt(current, "feelsLike"),
                    current.getString("conditionText"), Utils.formatCondition(Utils.getInt(current, "condition"))));
            // The following days start at index 1 and have no current readings, so the two slots
            // that hold temperature and feels-like for the first day get Integer.MIN_VALUE.
            for (int i = 1; i < days.length(); i++) {
                JSONObject day = days.getJSONObject(i);
                data.daily.add(new DailyWeather(Utils.parseDate(day.getString("date")),
                        Utils.getInt(day, "high"), Utils.getInt(day, "low"), Integer.MIN_VALUE, Integer.MIN_VALUE,
                        day.getString("conditionText"), Utils.formatCondition(Utils.getInt(day, "condition"))));
            }
            // Hours are kept in reply order, and the Today page draws the first 25 of them.
            for (int i = 0; i < hours.length(); i++) {
                JSONObject hour = hours.getJSONObject(i);
                data.hourly.add(new HourlyWeather(Utils.getInt(hour, "temperature"),
                        Utils.getInt(hour, "hour"), Utils.getInt(hour, "precipitation"),
                        Utils.formatCondition(Utils.getInt(hour, "condition"))));
            }
            return data;
        }
    }
}
