/*
 * Fetches weather for a stored location from the server, caches it as JSON and pushes it to the
 * connected wristband. Both public methods act only when the device reports weather support and
 * the weather switch is on. getWeather always goes to the server and refreshes the cache under
 * weather_data; sendWeather prefers the cache and calls getWeather only when the cache is empty.
 * weatherBeanToWeatherInfo maps the server model onto the device model.
 */
package com.vallelia.veryfitpro.util;

import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.WeatherBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;

public class WeatherHelper {

    /**
     * Last value converted by getWeather; sendWeather reads the cache into a local instead.
     */
    private static WeatherInfo weatherInfo;

    public static void getWeather() {
        if (LocalDataManager.getSupportFunctionInfo() != null && LocalDataManager.getSupportFunctionInfo().weather && LocalDataManager.getWeatherSwitch()) {
            String point = (String) SPUtils.get("POINT_KEY", "");
            // Without a saved location no request is made.
            if (!TextUtils.isEmpty(point)) {
                HttpClient.getInstance().getWeather(point, new IHttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                        LogUtil.d("weather从服务器获取 ===> " + data);
                        ResultBean<WeatherBean> weatherBean = GsonUtil.fromJson(data, ResultBean.class, WeatherBean.class);

                        if (weatherBean == null) {
                            onFaild(new HttpException("weatherBean is null"));
                        } else if (weatherBean.resultCode != 1) {
                            onFaild(new HttpException("code:" + weatherBean.code));
                        } else {
                            weatherInfo = weatherBeanToWeatherInfo(weatherBean.data);
                            String weatherJson = GsonUtil.toJson(weatherInfo);
                            SPUtils.put("weather_data", weatherJson);
                            // The cache is written even when no device is connected, so a later
                            // sendWeather can deliver it.
                            if (BleSdkWrapper.isConnected()) {
                                BleSdkWrapper.setWeatherData(weatherInfo);
                            }
                        }
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        String msg = e.getMessage();
                        LogUtil.d(msg);
                    }
                });
            }
        }
    }

    public static void sendWeather() {
        if (LocalDataManager.getSupportFunctionInfo() != null && LocalDataManager.getSupportFunctionInfo().weather && LocalDataManager.getWeatherSwitch()) {
            String weatherStr = (String) SPUtils.get("weather_data", "");
            LogUtil.d("weather从本地器获取 ===> " + weatherStr);
            if (TextUtils.isEmpty(weatherStr)) {
                getWeather();
            } else {
                // Cached data is sent as stored; in this class it is replaced only by a successful
                // getWeather.
                WeatherInfo weatherInfo = GsonUtil.fromJson(weatherStr, WeatherInfo.class);
                if (BleSdkWrapper.isConnected()) {
                    BleSdkWrapper.setWeatherData(weatherInfo);
                }
            }
        }
    }

    private static WeatherInfo weatherBeanToWeatherInfo(WeatherBean weatherBean) {
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.humidity = weatherBean.humidity;
        weatherInfo.type = weatherBean.type;
        // The high is raised to the current temperature when that is warmer, e.g. maxTemp 20 and
        // temp 23 give 23.
        weatherInfo.max_temp = Math.max(weatherBean.maxTemp, weatherBean.temp);
        weatherInfo.min_temp = weatherBean.minTemp;
        weatherInfo.temp = weatherBean.temp;
        // Exactly two forecast slots: extra server entries are ignored and missing ones stay null,
        // so a one-day list fills only future[0].
        weatherInfo.future = new WeatherInfo.WeatherFutureInfo[2];
        for (int i = 0; i < weatherInfo.future.length; i++) {
            if (i < weatherBean.futureWeatherInfo.size()) {
                WeatherBean.FutureWeatherInfo futureWeatherBean = weatherBean.futureWeatherInfo.get(i);
                WeatherInfo.WeatherFutureInfo futureWeatherInfo = new WeatherInfo.WeatherFutureInfo();
                futureWeatherInfo.max_temp = futureWeatherBean.maxTemp;
                futureWeatherInfo.min_temp = futureWeatherBean.minTemp;
                futureWeatherInfo.type = futureWeatherBean.type;
                weatherInfo.future[i] = futureWeatherInfo;
            }
        }
        LogUtil.d(weatherInfo);
        return weatherInfo;
    }
}
