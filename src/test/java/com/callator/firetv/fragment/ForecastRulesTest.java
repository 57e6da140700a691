/*
 * Drives ForecastFragment directly in a bare activity, feeding it hand-built day and hour lists
 * and reading what each day's cell shows. From 6 PM the first day is skipped. Hours are lined up
 * with days either by padding back to midnight before the first hour, or, from 6 PM, by dropping
 * the hours up to the next midnight. A day's graph is drawn only when enough hours are there, the
 * temperature curve spans the space between its two margins, and min and max ignore missing
 * readings.
 */
package com.callator.firetv.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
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
import java.util.Collections;
import java.util.List;

/**
 * The rules the forecast page rests on, with days and hours of its own: no location is set, so the
 * page loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ForecastRulesTest {

    private ForecastFragment fragment;
    /**
     * The fragment view's first child, which holds one cell per day, in day order.
     */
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
            // Only the first day gets the given hour, and the other days start at midnight on the
            // following dates. 50 and 40 show as the high and low. Two values stay at
            // Integer.MIN_VALUE, the value the min/max test treats as a missing reading.
            time.set(2026, Calendar.DECEMBER, 17 + i, i == 0 ? firstHour : 0, 0);
            days.add(new DailyWeather(time, 50, 40, Integer.MIN_VALUE, Integer.MIN_VALUE, "day " + i, "cond001"));
        }
        return days;
    }

    private static List<HourlyWeather> hours(int firstHour, int count) {
        List<HourlyWeather> hours = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Temperatures cycle from 40 to 49, and the hour wraps past 23, so starting from 20
            // the fifth hour is 0.
            hours.add(new HourlyWeather(40 + i % 10, (firstHour + i) % 24, 20, "cond001"));
        }
        return hours;
    }

    private String dayText(int day, int id) {
        return ((TextView) dayContainers.getChildAt(day).findViewById(id)).getText().toString();
    }

    private int bars(int day) {
        // Idling the main looper runs any pending posted work before the bars are counted. A day
        // without a graph has no bars.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) dayContainers.getChildAt(day).findViewById(R.id.graph_precip_view)).getChildCount();
    }

    @Test
    public void fromSixPmTheForecastStartsWithTomorrow() {
        // At 5 PM the first cell is today. At 6 PM day 0 is dropped, so cell 0 shows day 1 as
        // Tomorrow and cell 3 shows day 4.
        fragment.updateDailyWeather(days(17));
        assertEquals("Today", dayText(0, R.id.date_text));
        assertEquals("day 0", dayText(0, R.id.description_text));
        assertEquals("50° / 40°", dayText(0, R.id.high_low_temp));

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
        // One hour short, even day 0 gets no bars. With 97 hours, every day's graph has 6 bars,
        // one for each 4 of its 24 hours.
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
        // Dropping 4 of 100 hours leaves 96, one short of the 97 needed, so nothing is drawn. With
        // 101 hours, 97 remain.
        assertEquals(0, bars(0));
        fragment.updateHourlyWeather(hours(20, 101));
        assertEquals(6, bars(0));
    }

    /**
     * The bounds of the temperature curve that the day's graph draws.
     */
    private RectF curve(int day) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = dayContainers.getChildAt(day).findViewById(R.id.graph_temp_curve_view);
        final RectF bounds = new RectF();
        // The canvas's drawPath only records the path's bounds, which gives the curve's extent
        // without painting pixels. If the view drew several paths, the last one's bounds would be
        // kept.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                path.computeBounds(bounds, true);
            }
        });
        return bounds;
    }

    @Test
    public void theCurveSpansTheGraphHeightAndLiesFlatWhenAllHoursAgree() {
        fragment.updateDailyWeather(days(0));
        int top = fragment.getResources().getDimensionPixelSize(R.dimen.graph_small_temp_curve_margin_top);
        // bottom is 60 less the bottom margin, the y the asserts expect for the coldest hour.
        int bottom = 60 - fragment.getResources().getDimensionPixelSize(R.dimen.graph_small_temp_curve_margin_bottom);

        // 40° to 49°: the coldest hour on the bottom margin, the warmest on the top one.
        fragment.updateHourlyWeather(hours(0, 97));
        assertEquals(top, curve(0).top, 0.01f);
        assertEquals(bottom, curve(0).bottom, 0.01f);

        // When all 97 hours read 45°, max equals min, and the curve lies flat on the bottom line.
        fragment.updateHourlyWeather(Collections.nCopies(97, new HourlyWeather(45, 0, 20, "cond001")));
        assertEquals(bottom, curve(0).top, 0.01f);
        assertEquals(bottom, curve(0).bottom, 0.01f);
    }

    @Test
    public void minAndMaxLeaveOutHoursWithoutReadingAndThoseNotShown() {
        List<HourlyWeather> hours = Arrays.asList(
                new HourlyWeather(Integer.MIN_VALUE, 0, 0, ""), new HourlyWeather(55, 1, 0, ""),
                new HourlyWeather(41, 2, 0, ""), new HourlyWeather(Integer.MIN_VALUE, 3, 0, ""),
                new HourlyWeather(90, 4, 0, ""));

        // Over indexes 0 to 4, both Integer.MIN_VALUE hours are skipped and the 90 at index 4 does
        // not count, so the range ends before index 4. That leaves a min of 41 and a max of 55.
        assertEquals(41, fragment.findMinValue(hours, 0, 4));
        assertEquals(55, fragment.findMaxValue(hours, 0, 4));
    }
}
