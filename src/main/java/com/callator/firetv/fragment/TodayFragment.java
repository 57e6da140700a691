/*
 * Fills the current-weather panel from the first day of a weather load and the graph from the
 * first 25 hours. The lowest and highest temperatures of those hours set the graph's range.
 */
package com.callator.firetv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callator.firetv.R;
import com.callator.firetv.model.DailyWeather;
import com.callator.firetv.model.HourlyWeather;
import com.callator.firetv.utils.ClientLogManager;
import com.callator.firetv.view.GraphLayout;
import com.callator.firetv.view.WeatherLayout;

import java.util.List;

/**
 * The current weather and a graph of the next 25 hours.
 */
public class TodayFragment extends WeatherBasedFragment {

    /**
     * Both the number of hours drawn and the fewest a load must have; with 24 or fewer, the graph
     * is not updated.
     */
    private static final int GRAPH_HOURS = 25;

    private WeatherLayout weatherLayout;
    private GraphLayout graphLayout;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_today, container, false);
        weatherLayout = (WeatherLayout) layout.findViewById(R.id.weather_layout);
        graphLayout = (GraphLayout) layout.findViewById(R.id.graph_layout);

        ClientLogManager.getInstance().logPageView(this.getActivity(), "Now");

        return layout;
    }

    @Override
    protected void updateDailyWeather(List<DailyWeather> weatherList) {
        // Only the first day is used, and the loader builds it from the current conditions.
        if (weatherList != null && !weatherList.isEmpty()) {
            weatherLayout.bindWeather(weatherList.get(0));
        }
    }

    @Override
    protected void updateHourlyWeather(List<HourlyWeather> weatherList) {
        // With too few hours the graph is left as it was.
        if (weatherList != null && weatherList.size() >= GRAPH_HOURS) {
            // The bounds use the same hours 0 to 24 as the sublist, and hours without a reading
            // are skipped. If all 25 lack one, the graph gets Integer.MAX_VALUE as its minimum and
            // Integer.MIN_VALUE as its maximum.
            graphLayout.setWeatherData(weatherList.subList(0, GRAPH_HOURS),
                    findMinValue(weatherList, 0, GRAPH_HOURS), findMaxValue(weatherList, 0, GRAPH_HOURS));
        }
    }
}
