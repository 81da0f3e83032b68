/*
 * Current weather as an int type, temperatures and humidity, plus a list of forecast entries that
 * each carry their own type and temperature range; the list starts null.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.List;

public class WeatherBean {
    public static class FutureWeatherInfo {
        public int type;
        public int minTemp;
        public int maxTemp;
    }

    public int type;
    public int maxTemp;
    public int minTemp;
    public int humidity;
    public int temp;
    public List<FutureWeatherInfo> futureWeatherInfo;
}
