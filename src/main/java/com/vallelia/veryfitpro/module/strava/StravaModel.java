/*
 * Uploads locally stored activity records to Strava and handles the OAuth redirect that produces
 * the access token. getStravaCode reads the authorization code from a redirect URL and exchanges
 * it for a token off the calling thread. uploadDatas later reads the token and the last-upload
 * time from SPUtils, filters the database records, and sends each one through HttpClient. The
 * token must be stored before any upload can happen.
 */
package com.vallelia.veryfitpro.module.strava;

import android.text.TextUtils;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class StravaModel {

    /**
     * getStravaCode compares against the same literal, not this constant, so both must change
     * together.
     */
    public static final String REDIRECT_URI = "http://www.redirect.example";

    /**
     * Opens the authorization page, which asks again each time and sends the user back to
     * REDIRECT_URI with a code query parameter.
     */
    public static final String URL_STRAVA =
            "https://www.strava.com/oauth/authorize?client_id=YOUR_CLIENT_ID&"
                    + "response_type=code&redirect_uri=" + REDIRECT_URI
                    + "&approval_prompt=force&scope=write";

    public static final String URL_PRIVACY = "https://www.strava.com/legal/privacy";

    /**
     * 上传数据至strava
     */
    public static void uploadDatas() {
        //判断网络
        if (!NetUtils.isConnected()) {
            return;
        }
        //判断strava token是否存在
        String token = (String) SPUtils.get("strava_access_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        //判断时间,5分钟上传一次
        long lastTime = (long) SPUtils.get("strava_last_upload_time", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // Math.abs also blocks uploads when the clock has moved backwards by less than five
        // minutes. For example, if the last upload was at 600000 and now is 780000, the gap is
        // 180000, which is under 300000, so nothing is sent.
        if (Math.abs(currentTimeMillis - lastTime) < 5 * 60 * 1000L) {
            return;
        }
        final List<ProHealthActivity> sportDataList = ProHealthDataManager.getProHealthActivityAllData();
        if(null == sportDataList){
            return;
        }
        //去重
        final List<ProHealthActivity> tempDataList = new ArrayList<>();
        List<Long> tempTimestampList = new ArrayList<>();
        for (ProHealthActivity sportData: sportDataList) {
            if(null == sportData){
                continue;
            }
            // Records with no date are skipped.
            if(sportData.getDate() == null || tempTimestampList.contains(sportData.getDate().getTime())){
               continue;
            }
            if(sportData.getDurations() <= 0){
                continue;
            }
            tempDataList.add(sportData);
            tempTimestampList.add(sportData.getDate().getTime());
        }
        //没有去重后没有运动数据时，不上传
        if(tempDataList.size() == 0){
            return;
        }
        // The timestamp is saved before any request is sent, so requests that fail still start the
        // five-minute wait.
        SPUtils.put("strava_last_upload_time", currentTimeMillis);
        for (ProHealthActivity data : tempDataList) {
            String date = getLocalDate(data.getDate().getTime());
            String type = getSportType(data.getType());
            //strava不支持的不传
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            //运动数据持续时间为0的不了传递
            if (data.getDurations() <= 0) {
                continue;
            }
            // The record's start time in milliseconds goes along with the token, the mapped type
            // (passed twice) and the formatted local date.
            HttpClient.getInstance().uploadStravaData(token, data.getDate().getTime(), type, type, date, data);
        }
    }

    /**
     * 将本地运动类型转换为strava的运动类型，不支持的返回空字符串
     */
    private static String getSportType(int type) {
        // An empty string means the type is not mapped, and uploadDatas then skips that record.
        // Only the twelve listed codes produce a value.
        String sportType = "";
        switch (type) {
            case 1:
                sportType = "Walk";
                break;
            case 2:
                sportType = "Run";
                break;
            case 3:
                sportType = "Ride";
                break;
            case 4:
                sportType = "Hike";
                break;
            case 5:
                sportType = "Swim";
                break;
            case 6:
                sportType = "RockClimbing";
                break;
            case 11:
                sportType = "Elliptical";
                break;
            case 16:
                sportType = "WeightTraining";
                break;
            case 18:
                sportType = "Yoga";
                break;
            case 31:
                sportType = "Rowing";
                break;
            case 27:
                sportType = "Snowshoe";
                break;
            case 28:
                sportType = "IceSkate";
                break;
            default:
                break;
        }
        return sportType;
    }

    private static String getLocalDate(long timestamp) {
        Date date = new Date(timestamp);
        // SimpleDateFormat's zzz writes the zone's short name, so the string carries the device's
        // current zone and not an offset.
        String iso_form = "yyyy-MM-dd'T'HH:mm:ss.SSS zzz";
        SimpleDateFormat sdf = new SimpleDateFormat(iso_form);
        TimeZone tz = TimeZone.getDefault(); //获取本地时区
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }

    public static void getStravaCode(String url, final StravaAccreditListener listener) {
        DebugLog.d("url====>" + url);
        // URLs that do not start with the redirect prefix are ignored, and the listener is not
        // called.
        if (url.startsWith("http://www.redirect.example")) {
            // The URL is split only on &, so each piece still holds its key and value.
            String[] strs = url.split("&");
            for (String str : strs) {
                if (str.startsWith("code")) {
                    final String[] split = str.split("=");
                    // A piece whose value itself holds an = gives more than two parts and is
                    // skipped.
                    if (split.length == 2) {
                        DebugLog.d("code====>" + split[1]);
                        // The token request runs on a new thread, and this method returns before
                        // the exchange finishes.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                HttpClient.getInstance().getStravaToken(split[1], new IHttpCallback() {
                                    @Override
                                    public void onSuccess(Object jsonData) {
                                        // The listener is called on success and on failure alike,
                                        // so it signals that the exchange ended, not that it
                                        // worked.
                                        if (listener != null) {
                                            listener.accreditFinished();
                                        }
                                    }
                                    @Override
                                    public void onFaild(HttpException e) {
                                        if (listener != null) {
                                            listener.accreditFinished();
                                        }
                                    }
                                });
                            }
                        }).start();
                        // Only the first usable code piece starts an exchange.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Called once per token exchange that getStravaCode starts, whatever the HTTP result.
     */
    public interface StravaAccreditListener {
        void accreditFinished();
    }
}
