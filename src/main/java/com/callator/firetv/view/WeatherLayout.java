/*
 * Shows one day's weather in one of three layouts picked by sizeMode, which comes from
 * MultiSizeLayout. inflateLayout inflates the layout for the current mode. bindWeather then fills
 * it from a DailyWeather. All three layouts share the date, high/low, condition text and icon
 * views. Only the large layout also fills time, current temperature and feels-like temperature.
 * Temperatures are formatted by Utils.formatTemperature before they go into string resources.
 */
package com.callator.firetv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.callator.firetv.R;
import com.callator.firetv.model.DailyWeather;
import com.callator.firetv.utils.Utils;

public class WeatherLayout extends MultiSizeLayout {

    public WeatherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Size modes: 0 = small, 1 = medium, 2 = large
    @Override
    protected void inflateLayout() {
        // A sizeMode other than 0, 1 or 2 matches no case, so nothing is inflated.
        switch (sizeMode) {
            case 0:
                inflate(getContext(), R.layout.layout_weather_small, this);
                break;
            case 1:
                inflate(getContext(), R.layout.layout_weather_medium, this);
                break;
            case 2:
                inflate(getContext(), R.layout.layout_weather_large, this);
                break;
        }
    }

    public void bindWeather(DailyWeather weather) {
        // Bind fields common across all sizes
        TextView dateText = (TextView) findViewById(R.id.date_text);
        // These ids are looked up before the switch because every size layout is expected to
        // contain them.
        TextView highLowTempText = (TextView) findViewById(R.id.high_low_temp);
        TextView conditionText = (TextView) findViewById(R.id.description_text);
        ImageView conditionImage = (ImageView) findViewById(R.id.cond_img);
        conditionText.setText(weather.getConditionText());
        // The icon drawable is found at runtime by the name from DailyWeather.
        // Resources.getIdentifier returns 0 when no drawable has that name.
        conditionImage.setImageResource(getResources().getIdentifier(weather.getIconName(), "drawable", getContext().getPackageName()));

        // Bind size specific fields
        switch (sizeMode) {
            // The small size uses the day of the week and the short high/low string. Medium and
            // large use R.string.high_low_temp.
            case 0:
                dateText.setText(weather.formatDayOfWeek());
                highLowTempText.setText(
                        getContext().getString(
                                R.string.high_low_temp_short,
                                Utils.formatTemperature(weather.getHighTemp()),
                                Utils.formatTemperature(weather.getLowTemp())
                        )
                );
                break;
            case 1:
                // The medium size shows the short date. The large size below shows the full date.
                dateText.setText(weather.formatShortDate());
                highLowTempText.setText(
                        getContext().getString(
                                R.string.high_low_temp,
                                Utils.formatTemperature(weather.getHighTemp()),
                                Utils.formatTemperature(weather.getLowTemp())
                        )
                );
                break;
            case 2:
                dateText.setText(weather.formatFullDate());
                highLowTempText.setText(
                        getContext().getString(
                                R.string.high_low_temp,
                                Utils.formatTemperature(weather.getHighTemp()),
                                Utils.formatTemperature(weather.getLowTemp())
                        )
                );
                // These views are looked up only in the large case, so the small and medium
                // layouts do not need them.
                TextView timeText = (TextView) findViewById(R.id.time_text);
                TextView currentTemp = (TextView) findViewById(R.id.current_temp);
                TextView feelsLikeTemp = (TextView) findViewById(R.id.feels_like_temp);
                timeText.setText(weather.formatTime());
                // The current and feels-like values are each formatted first, then put into their
                // own string resource.
                currentTemp.setText(getContext().getString(R.string.temp, Utils.formatTemperature(weather.getCurrentTemp())));
                feelsLikeTemp.setText(getContext().getString(R.string.feels_like_temp, Utils.formatTemperature(weather.getFeelsLikeTemp())));
                break;
        }
    }
}
