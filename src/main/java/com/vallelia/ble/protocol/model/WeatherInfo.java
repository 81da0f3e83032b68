/*
 * Holds the current weather as ints (type, temperature, maximum, minimum, humidity) plus an array
 * of future entries, each with a type and a maximum and minimum temperature.
 */
package com.vallelia.ble.protocol.model;

public class WeatherInfo {
    public int type;
    public int temp;
    public int max_temp;
    public int min_temp;
    public int humidity;
    public WeatherFutureInfo[] future;

    public static class WeatherFutureInfo {
        public int type;
        public int max_temp;
        public int min_temp;
    }
}
