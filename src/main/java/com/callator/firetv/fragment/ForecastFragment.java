/*
 * Fills a row of day panels, each holding a summary view and an hourly graph. createView collects
 * one WeatherLayout and one GraphLayout per child of the root into parallel lists. The daily
 * update decides whether the row starts today or tomorrow and stores that in startsTomorrow. The
 * hourly update reads that flag to align its data to midnight, so the daily list must arrive
 * before the hourly one for graphs and panels to match.
 */
package com.callator.firetv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callator.firetv.R;
import com.callator.firetv.model.DailyWeather;
import com.callator.firetv.model.HourlyWeather;
import com.callator.firetv.utils.ClientLogManager;
import com.callator.firetv.view.GraphLayout;
import com.callator.firetv.view.WeatherLayout;

import java.util.ArrayList;
import java.util.List;

public class ForecastFragment extends WeatherBasedFragment {

    private List<WeatherLayout> weatherLayouts;
    private List<GraphLayout> graphLayouts;

    private boolean startsTomorrow;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_forecast, container, false);

        weatherLayouts = new ArrayList<WeatherLayout>();
        graphLayouts = new ArrayList<GraphLayout>();
        // Each direct child is one day, so index i in both lists refers to the same day.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View dailyContainer = layout.getChildAt(i);
            weatherLayouts.add((WeatherLayout) dailyContainer.findViewById(R.id.weather_layout));
            graphLayouts.add((GraphLayout) dailyContainer.findViewById(R.id.graph_layout));
        }

        ClientLogManager.getInstance().logPageViewWithTitle(this.getActivity(), "ForecastSummary", "Forecast Summary" );

        return layout;
    }

    @Override
    protected void updateDailyWeather(List<DailyWeather> weatherList) {
        startsTomorrow = false;
        if (weatherList != null) {
            List<DailyWeather> forecasts = new ArrayList<DailyWeather>(weatherList);

            // Expects a non-empty list, because the first record's hour is read unconditionally.
            // For example, hour 19 drops the first record, so the first panel binds the record
            // that was at index 1 and is labeled tomorrow.
            int forecastHour = forecasts.get(0).getHour();

            // Forecasts from 6pm on are treated as the next day, so today's record is dropped
            if (forecastHour >= 18) {
                forecasts.remove(0);
                startsTomorrow = true;
            }

            for (int i = 0; i < weatherLayouts.size(); i++) {
                weatherLayouts.get(i).bindWeather(forecasts.get(i));
            }

            int dateTextId = forecastHour >= 18 ? R.string.tomorrow : R.string.today;
            ((TextView) weatherLayouts.get(0).findViewById(R.id.date_text)).setText(getString(dateTextId));
        }
    }

    @Override
    protected void updateHourlyWeather(List<HourlyWeather> weatherList) {
        if (weatherList != null) {
            // 24 hours per day plus one closing point; with 3 graphs this is 73.
            int desiredSize = graphLayouts.size() * 24 + 1;
            List<HourlyWeather> forecasts = new ArrayList<HourlyWeather>(weatherList);

            int startOffset = forecasts.get(0).getHour();

            if (startsTomorrow) {
                // Skips forward to the next midnight. For example, a first hour of 20 skips 4
                // entries, hours 20 to 23.
                forecasts = forecasts.subList(24 - startOffset, forecasts.size());
                startOffset = 0;
            }
            else {
                // If first forecast is not 12:00A, generate forecasts until it reaches that hour
                if (startOffset > 0) {
                    for (int i = 0; i < startOffset; i++) {
                        // Add offset forecasts to the front of the list
                        forecasts.add(i, new HourlyWeather(Integer.MIN_VALUE, i, 0, ""));
                    }
                }
            }

            // If not enough hours for full layout, don't attempt to draw
            if (forecasts.size() < desiredSize) {
                return;
            }

            // One min and one max for all days go to every graph, so all the graphs share one
            // vertical scale.
            int minValue = findMinValue(forecasts, startOffset, desiredSize);
            int maxValue = findMaxValue(forecasts, startOffset, desiredSize);

            for (int i = 0; i < graphLayouts.size(); i++) {
                GraphLayout graphLayout = graphLayouts.get(i);
                // Each day gets 25 entries, so day i ends on the same entry that starts day i+1.
                List<HourlyWeather> dayForecasts = forecasts.subList(i * 24, i * 24 + 25);
                graphLayout.setWeatherData(dayForecasts, minValue, maxValue);
            }
        }
    }
}
