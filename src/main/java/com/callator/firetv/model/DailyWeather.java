/*
 * Holds one weather reading tied to a Calendar moment: integer temperatures plus condition text
 * and an icon name. Date and time strings are built on demand from that Calendar in the device's
 * default locale. equals and hashCode cover all seven fields, so equal readings collapse into one
 * entry in sets and maps.
 */
package com.callator.firetv.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class DailyWeather {

    private Calendar time;
    private int highTemp;
    private int lowTemp;
    private int currentTemp;
    private int feelsLikeTemp;
    private String conditionText;
    private String iconName;

    public DailyWeather(Calendar time, int highTemp, int lowTemp, int currentTemp, int feelsLikeTemp, String conditionText, String iconName) {
        this.time = time;
        this.highTemp = highTemp;
        this.lowTemp = lowTemp;
        this.currentTemp = currentTemp;
        this.feelsLikeTemp = feelsLikeTemp;
        this.conditionText = conditionText;
        this.iconName = iconName;
    }

    /**
     * Shorter form for readings without a high or feels-like value; both are filled with
     * Integer.MIN_VALUE.
     */
    public DailyWeather(Calendar time, int lowTemp, int currentTemp, String conditionText, String iconName) {
        this.time = time;
        this.highTemp = Integer.MIN_VALUE;
        this.lowTemp = lowTemp;
        this.currentTemp = currentTemp;
        this.feelsLikeTemp = Integer.MIN_VALUE;
        this.conditionText = conditionText;
        this.iconName = iconName;
    }

    /**
     * A new formatter is built on each call because SimpleDateFormat keeps mutable state and is
     * not safe to share. The patterns give, in order: full weekday name with two-digit month/day,
     * weekday with full month name and unpadded day, the weekday alone, and 12-hour time with an
     * AM/PM marker.
     */
    public String formatShortDate() { return new SimpleDateFormat("EEEE MM/dd", Locale.getDefault()).format(time.getTime()); }
    public String formatFullDate() { return new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(time.getTime()); }
    public String formatDayOfWeek() { return new SimpleDateFormat("EEEE", Locale.getDefault()).format(time.getTime()); }
    public String formatTime() { return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(time.getTime()); }

    /**
     * Reads the 24-hour field, so the result runs from 0 to 23, for example 15 for a reading at 3
     * PM.
     */
    public int getHour() {
        return this.time.get(Calendar.HOUR_OF_DAY);
    }

    //region GETTERS & SETTERS

    public int getHighTemp() {
        return highTemp;
    }

    public int getLowTemp() {
        return lowTemp;
    }

    public int getCurrentTemp() {
        return currentTemp;
    }

    public int getFeelsLikeTemp() {
        return feelsLikeTemp;
    }

    public String getConditionText() {
        return conditionText;
    }

    public String getIconName() {
        return iconName;
    }

    public void setCurrentTemp(int currentTemp) { this.currentTemp = currentTemp;}

    public void setLowTemp(int lowTemp) {
        this.lowTemp = lowTemp;
    }

    //endregion

    @Override
    public boolean equals(Object obj) {
        // Calendar equality also compares time zone and calendar settings, so the same instant
        // held in two zones makes two readings unequal.
        return obj instanceof DailyWeather &&
                Objects.equals(time, ((DailyWeather) obj).time) &&
                highTemp == ((DailyWeather) obj).highTemp &&
                lowTemp ==  ((DailyWeather) obj).lowTemp &&
                currentTemp == ((DailyWeather) obj).currentTemp &&
                feelsLikeTemp == ((DailyWeather) obj).feelsLikeTemp &&
                Objects.equals(conditionText, ((DailyWeather) obj).conditionText) &&
                Objects.equals(iconName, ((DailyWeather) obj).iconName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(time, highTemp, lowTemp, currentTemp, feelsLikeTemp, conditionText, iconName);
    }
}
