/*
 * Holds one day of weather values as text, and each field starts as empty text. The fields are
 * package-private and have no setters, so only code of this package or reflection can fill them.
 */
package com.calmeren.baoviet.dao;

/**
 * One day of the weather service's "weathers" list; every value is text as the service sends it.
 */
public class DAOWeather {
    String fullDate = "";
    String time = "";
    String low = "";
    String high = "";
    String humidity = "";
    String wind = "";
    String sunrise = "";
    String status = "";
    /**
     * Kept as text; a reader that needs a number must parse it and deal with text that does not
     * parse.
     */
    String temperature = "";

    public String getFullDate() {
        return fullDate;
    }

    public String getTime() {
        return time;
    }

    public String getLow() {
        return low;
    }

    public String getHigh() {
        return high;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWind() {
        return wind;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getStatus() {
        return status;
    }

    public String getTemperature() {
        return temperature;
    }
}
