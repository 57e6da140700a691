/*
 * Draws an hourly weather graph in one of two sizes: a temperature curve above precipitation bars,
 * labelled with hours. MultiSizeLayout picks the layout file from sizeMode during construction.
 * Later, setWeatherData splits the forecasts into precipitation and temperature lists, hands them
 * to PrecipitationView and TempCurveView, and fills in the time labels. The small size gets two
 * fixed labels, and the large size gets one grid cell for every fourth forecast.
 */
package com.callator.firetv.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callator.firetv.R;
import com.callator.firetv.model.HourlyWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph Layout
 */

public class GraphLayout extends MultiSizeLayout {

    public GraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * hour runs from 0 to 23: 0 becomes "12AM", 12 becomes "12PM" and 13 becomes "1PM". The number
     * and the meridiem get different absolute text sizes, and TextUtils.concat keeps both spans in
     * the result.
     */
    private CharSequence formatHour(int hour) {
        String hourString = String.valueOf(hour % 12 == 0 ? 12 : hour % 12);
        String meridiemString = hour >= 12 ? "PM" : "AM";

        int mainSize = getResources().getDimensionPixelSize(R.dimen.graph_grid_time_main_text_size);
        int subsize = getResources().getDimensionPixelSize(R.dimen.graph_grid_time_sub_text_size);

        SpannableString hourSpan = new SpannableString(hourString);
        hourSpan.setSpan(new AbsoluteSizeSpan(mainSize), 0, hourString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString meridiemSpan = new SpannableString(meridiemString);
        meridiemSpan.setSpan(new AbsoluteSizeSpan(subsize), 0, meridiemString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return TextUtils.concat(hourSpan, meridiemSpan);
    }

    @Override
    protected void inflateLayout() {
        // A sizeMode other than 0 or 2 inflates nothing, so later lookups by id find no children.
        switch (sizeMode) {
            case 0:
                inflate(getContext(), R.layout.layout_graph_small, this);
                break;
            case 2:
                inflate(getContext(), R.layout.layout_graph_large, this);
                break;
        }
    }

    public void setWeatherData(List<HourlyWeather> forecasts, int minTemp, int maxTemp) {

        List<Integer> precipList = new ArrayList<>();
        List<Integer> tempsList = new ArrayList<>();

        // Precipitation takes every forecast except the last, while temperature takes all of them.
        // With 25 forecasts that gives 24 precipitation values (6 bars once the small layout
        // averages them) and 25 curve points. The list must not be empty, or the get at size minus
        // one throws.
        for (int i=0; i<forecasts.size()-1; i++) {
            precipList.add(forecasts.get(i).getPrecipitation());
            tempsList.add(forecasts.get(i).getTemperature());
        }

        tempsList.add(forecasts.get(forecasts.size()-1).getTemperature());

        // find and load precipView
        PrecipitationView precipView = findViewById(R.id.graph_precip_view);

        // find and load tempCurveView
        TempCurveView tempCurveView = findViewById(R.id.graph_temp_curve_view);

        switch (sizeMode) {
            case 0:
                precipView.setValues(precipList, false);
                tempCurveView.setTemperatures(tempsList, minTemp, maxTemp, false);

                TextView graph_time_1 = findViewById(R.id.graph_time_text_1);
                TextView graph_time_2 = findViewById(R.id.graph_time_text_2);

                // The small graph always shows 6 AM and 6 PM, whatever hours the forecasts cover.
                graph_time_1.setText(formatHour(6));
                graph_time_2.setText(formatHour(18));
                break;
            case 2:
                precipView.setValues(precipList, true);
                tempCurveView.setTemperatures(tempsList, minTemp, maxTemp, true);

                ViewGroup gridContainer = findViewById(R.id.graph_grid_container);
                // Clearing the container first keeps repeated calls from stacking up grid cells.
                gridContainer.removeAllViews();

                int width = getResources().getDimensionPixelSize(R.dimen.graph_grid_width);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);

                // Adds one cell for every fourth forecast, at indices 0, 4, 8 and so on, so 25
                // forecasts give 7 cells. These are the same indices at which TempCurveView draws
                // its labels.
                for (int i=0; i<forecasts.size(); i+=4) {
                    HourlyWeather forecast = forecasts.get(i);

                    //add Grid View to container
                    View gridView = inflate(getContext(), R.layout.layout_graph_grid_compound, null);

                    TextView gridText = gridView.findViewById(R.id.graph_grid_text);
                    gridText.setText(formatHour(forecast.getHour()));

                    ImageView gridImg = gridView.findViewById(R.id.graph_grid_img);
                    // The icon name is turned into a drawable id at runtime. getIdentifier returns
                    // 0 when no drawable has that name.
                    gridImg.setImageResource(getResources().getIdentifier(forecast.getIconName(),
                            "drawable", getContext().getPackageName()));

                    gridContainer.addView(gridView, params);
                }

                break;
        }

    }
}
