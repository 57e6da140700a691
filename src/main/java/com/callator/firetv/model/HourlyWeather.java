package com.callator.firetv.model;

/**
 * One hour of the forecast. A temperature of Integer.MIN_VALUE marks an hour with no reading.
 */
public class HourlyWeather {

    private int temperature;
    private int hour;
    private int precipitation;
    private String iconName;

    public HourlyWeather(int temperature, int hour, int precipitation, String iconName) {
        this.temperature = temperature;
        this.hour = hour;
        this.precipitation = precipitation;
        this.iconName = iconName;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * 24-hour clock, 0 to 23.
     */
    public int getHour() {
        return hour;
    }

    /**
     * Chance of precipitation in percent.
     */
    public int getPrecipitation() {
        return precipitation;
    }

    public String getIconName() {
        return iconName;
    }
}
