/*
 * Converts data for display and for the device. getUnitStr and getDistance follow the unit
 * reported by UnitUtil and BleSdkWrapper. WeatherBeanToWeatherInfo copies a WeatherBean into the
 * protocol's WeatherInfo, and weatherToType maps a weather text to an int type code.
 */
package com.vallelia.veryfitpro.module.home;

import android.text.TextUtils;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.veryfitpro.common.bean.WeatherBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

/**
 * 需要做单位转换的具体算法
 */
public class MainDataHelper {
    public static String getUnitStr() {
        return UnitUtil.getUnitStr();
    }

    /**
     * dist is divided by 1000. The quotient is returned when BleSdkWrapper.isDistUnitKm() is true,
     * and otherwise goes through UnitUtil.km2mile. For example 2500 becomes 2.5 before any
     * conversion.
     */
    public static float getDistance(int dist) {
        return BleSdkWrapper.isDistUnitKm() ? dist / 1000f : UnitUtil.km2mile(dist / 1000f);
    }

    public static WeatherInfo WeatherBeanToWeatherInfo(WeatherBean weatherBean) {
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.humidity = weatherBean.humidity;
        weatherInfo.type = weatherBean.type;
        // Taking the larger of maxTemp and temp keeps the sent maximum at or above the current
        // temperature. For example maxTemp 20 and temp 23 send 23.
        weatherInfo.max_temp = Math.max(weatherBean.maxTemp,weatherBean.temp);
        weatherInfo.min_temp = weatherBean.minTemp;
        weatherInfo.temp = weatherBean.temp;
        // Exactly two forecast slots are filled. With fewer than two future entries the remaining
        // slots stay null, and entries past the second are ignored.
        weatherInfo.future = new WeatherInfo.WeatherFutureInfo[2];
        for (int i = 0; i< weatherInfo.future.length;i++){
            if (i<weatherBean.futureWeatherInfo.size()){
                WeatherBean.FutureWeatherInfo futureWeatherInfo = weatherBean.futureWeatherInfo.get(i);
                WeatherInfo.WeatherFutureInfo weatherFutureInfo = new WeatherInfo.WeatherFutureInfo();
                weatherFutureInfo.max_temp = futureWeatherInfo.maxTemp;
                weatherFutureInfo.min_temp = futureWeatherInfo.minTemp;
                weatherFutureInfo.type = futureWeatherInfo.type;
                weatherInfo.future[i] = weatherFutureInfo;
            }
        }
        LogUtil.d(weatherInfo);
        return weatherInfo;
    }

    /**
     * Returns 0 for null or empty text and for text that matches no rule.
     */
    public static int weatherToType(String weather) {
        DebugLog.d("weather:"+weather);
        int ret = 0;
        // Exact matches are checked first, then substring checks in a fixed order, and the first
        // match wins. So "雷阵雨" gives 18 rather than the later 5, 6 or 4, and the exact "雨夹雪" gives
        // 8 before the substring check for "雪" can give 7.
        if (!TextUtils.isEmpty(weather)) {
            if (weather.equals("晴")) {
                ret = 1;
            } else if (weather.equals("阴")){
                ret = 3;
            }else if (weather.equals("雨夹雪")){
                ret = 8;
            }else if (weather.equals("台风")){
                ret = 9;
            }else if(weather.equals("清风")
                    ||weather.equals("有风")
                    ||weather.equals("微风")
                    ||weather.equals("和风")){
                ret = 15;//就地平息风
            }else if(weather.equals("冷")){
                ret = 14;
            }else if(weather.equals("热")){
                ret = 13;
            }else if(weather.equals("多云转晴")){
                ret = 19;
            }else if (weather.contains("沙尘暴")||weather.equals("扬沙")||weather.equals("浮尘")) {
                ret = 10;
            } else if (weather.contains("雷阵雨")) {
                ret = 18; //雷雨
            }  else if (weather.contains("暴雨")) {
                ret = 5; //暴雨
            } else if (weather.contains("阵雨")) {
                ret = 6; //阵雨
            } else if (weather.contains("雪")) {
                ret = 7; //雪
            }  else if (weather.contains("雨")) {
                ret = 4; //雨
            } else if (weather.contains("云")) {
                ret = 2; //阴天转多云
            } else if(weather.contains("风")){
                ret = 16;//风
            } else if(weather.contains("霾")||weather.contains("雾")){
                ret = 17;//雾
            }
            DebugLog.d("weatherType:"+ret);
        }

        return ret;
    }
}
