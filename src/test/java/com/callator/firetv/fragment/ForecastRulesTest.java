package com.callator.firetv.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callator.firetv.R;
import com.callator.firetv.model.DailyWeather;
import com.callator.firetv.model.HourlyWeather;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The rules the forecast page rests on, with days and hours of its own: no location is set, so the
 * page loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ForecastRulesTest {

    private ForecastFragment fragment;
    private ViewGroup dayContainers;

    @Before
    public void showForecast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        fragment = new ForecastFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        dayContainers = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    /**
     * Five days, the first at the given hour, each with its index as condition text.
     */
    private static List<DailyWeather> days(int firstHour) {
        List<DailyWeather> days = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Calendar time = Calendar.getInstance();
            time.set(2026, Calendar.DECEMBER, 17 + i, i == 0 ? firstHour : 0, 0);
            days.add(new DailyWeather(time, 50, 40, "day " + i, "cond001"));
        }
        return days;
    }

    private static List<HourlyWeather> hours(int firstHour, int count) {
        List<HourlyWeather> hours = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            hours.add(new HourlyWeather(40 + i % 10, (firstHour + i) % 24, 20, "cond001"));
        }
        return hours;
    }

    private String dayText(int day, int id) {
        return ((TextView) dayContainers.getChildAt(day).findViewById(id)).getText().toString();
    }

    private int bars(int day) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) dayContainers.getChildAt(day).findViewById(R.id.graph_precip_view)).getChildCount();
    }

    @Test
    public void fromSixPmTheForecastStartsWithTomorrow() {
        fragment.updateDailyWeather(days(17));
        assertEquals("Today", dayText(0, R.id.date_text));
        assertEquals("day 0", dayText(0, R.id.description_text));

        fragment.updateDailyWeather(days(18));
        assertEquals("Tomorrow", dayText(0, R.id.date_text));
        assertEquals("day 1", dayText(0, R.id.description_text));
        assertEquals("day 4", dayText(3, R.id.description_text));
    }

    @Test
    public void hoursBeforeTheFirstArePaddedToMidnight() {
        fragment.updateDailyWeather(days(5));

        // From 5 AM, 5 padded hours and 91 more are one short of 4 days and a midnight.
        fragment.updateHourlyWeather(hours(5, 91));
        assertEquals(0, bars(0));
        fragment.updateHourlyWeather(hours(5, 92));
        assertEquals(6, bars(0));
        assertEquals(6, bars(3));
    }

    @Test
    public void fromSixPmTheGraphsStartAtTheNextMidnight() {
        fragment.updateDailyWeather(days(20));

        // The 4 hours up to midnight are left out.
        fragment.updateHourlyWeather(hours(20, 100));
        assertEquals(0, bars(0));
        fragment.updateHourlyWeather(hours(20, 101));
        assertEquals(6, bars(0));
    }

    @Test
    public void minAndMaxLeaveOutHoursWithoutReadingAndThoseNotShown() {
        List<HourlyWeather> hours = Arrays.asList(
                new HourlyWeather(Integer.MIN_VALUE, 0, 0, ""), new HourlyWeather(55, 1, 0, ""),
                new HourlyWeather(41, 2, 0, ""), new HourlyWeather(Integer.MIN_VALUE, 3, 0, ""),
                new HourlyWeather(90, 4, 0, ""));

        assertEquals(41, fragment.findMinValue(hours, 0, 4));
        assertEquals(55, fragment.findMaxValue(hours, 0, 4));
    }
}
