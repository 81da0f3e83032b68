/*
 * Static accessors over SPUtils preferences for user info, device settings, migration state and
 * health backup data. Each setter writes one key, and each getter reads it back with a default,
 * casting the stored value to the expected type. Objects are stored as JSON through GsonUtil. The
 * last upload time is stored as a dash-joined string and parsed back. getCurrentUserBean builds a
 * UserBean from the USER_INFO_KEY JSON if present, otherwise from the ProUserInfo saved under
 * user_info, and fills zero fields with defaults.
 */
package com.vallelia.veryfitpro.data.sp;

import android.text.TextUtils;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.sp.bean.ProUserInfo;

public class ProSpDataManager {

    private static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
    private static final String BRIGHTNESS_LEVEL_KEY = "BRIGHTNESS_LEVEL_KEY";
    private static String TIME_MODE = "TIME_MODE";
    private static String DEVICE_HEART_RATE_VALUE = "DEVICE_HEART_RATE_VALUE";
    private static final String KEY_USER_INFO = "user_info";
    private static final String OLD_LOCAL_DATA_HAS_MIGRATED = "OLD_LOCAL_DATA_HAS_MIGRATED";
    private static final String LAST_HEALTH_DATA_UPLOAD_TIME = "LAST_HEALTH_DATA_UPLOAD_TIME";
    private static final String HEALTH_DATA_FILE_MD5 = "HEALTH_DATA_FILE_MD5";

    public static void saveUserInfo(ProUserInfo proUserInfo) {
        SPUtils.put(KEY_USER_INFO, GsonUtil.toJson(proUserInfo));
    }

    public static ProUserInfo getUserInfo() {
        String userInfo = (String) SPUtils.get(KEY_USER_INFO, "");
        // An empty value means nothing was saved, so null is returned instead of parsing an empty
        // string.
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        return GsonUtil.fromJson(userInfo, ProUserInfo.class);
    }

    public static void setTimemode(int timemode) {
        SPUtils.put(TIME_MODE, timemode);
    }

    public static int getTimemode() {
        return (int) SPUtils.get(TIME_MODE, 0);
    }

    public static void setDeviceHeartRateValue(int heartRateValue) {
        SPUtils.put(DEVICE_HEART_RATE_VALUE, heartRateValue);
    }

    public static int getDeviceHeartRateValue() {
        return (int) SPUtils.get(DEVICE_HEART_RATE_VALUE, 180);
    }

    public static void setDeciveBrightnessLevle(int brightnessLevel){
        SPUtils.put(BRIGHTNESS_LEVEL_KEY,brightnessLevel);
    }
    public static int getDeciveBrightnessLevle(){
        return (int) SPUtils.get(BRIGHTNESS_LEVEL_KEY,-1);
    }

    public static void setIsAutoLogin(boolean isAutoLogin){
        SPUtils.put(IS_AUTO_LOGIN,isAutoLogin);
    }

    public static boolean getIsAutoLogin(){
        return (boolean) SPUtils.get(IS_AUTO_LOGIN,false);
    }

    /**
     * 本地历史数据（健康数据，用户信息等）是否已经迁移到最新数据库中
     * true: 已经迁移,false: 未迁移或迁移失败
     */
    public static void setOldLocalDataHasMigrated(boolean isMigrate) {
        SPUtils.put(OLD_LOCAL_DATA_HAS_MIGRATED, isMigrate);
    }

    public static boolean isOldLocalDataHasMigrated() {
        return (boolean) SPUtils.get(OLD_LOCAL_DATA_HAS_MIGRATED, false);
    }

    /**
     * 保存上次成功上传服务器的健康大段时间
     */
    public static void setLastHealthDataUploadTime(int[] timeArray) {
        // Needs at least six elements, ordered year, month, day, hour, minute, second, which is
        // the order getLastHealthDataUploadTime reads back. For example, {1,2,3,4,5,6} is stored
        // as "1-2-3-4-5-6". Only non-negative values round-trip, because a minus sign adds a dash
        // and shifts the split parts.
        String time = timeArray[0] + "-" + timeArray[1] + "-" + timeArray[2] + "-" + timeArray[3] + "-" + timeArray[4] + "-" + timeArray[5];
        SPUtils.put(LAST_HEALTH_DATA_UPLOAD_TIME, time);
    }

    /**
     * 获得上次成功上传服务器的健康大段时间
     */
    public static int[] getLastHealthDataUploadTime() {
        String time = (String) SPUtils.get(LAST_HEALTH_DATA_UPLOAD_TIME, "");
        if (TextUtils.isEmpty(time)) {
            return null;
        }

        try {
            // A parse error or fewer than six parts is caught and gives null, the same result as
            // no saved value. Parts beyond the sixth are ignored.
            String[] timeStrings = time.split("-");
            int year = Integer.parseInt(timeStrings[0]);
            int month = Integer.parseInt(timeStrings[1]);
            int day = Integer.parseInt(timeStrings[2]);
            int hour = Integer.parseInt(timeStrings[3]);
            int min = Integer.parseInt(timeStrings[4]);
            int second = Integer.parseInt(timeStrings[5]);
            return new int[]{year, month, day, hour, min, second};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获得当前登录用户信息
     */
    public static UserBean getCurrentUserBean() {
        // This key is not KEY_USER_INFO; it holds UserBean JSON, while user_info holds ProUserInfo
        // JSON.
        String userJson = (String) SPUtils.get("USER_INFO_KEY", "");
        UserBean userBean;
        if (TextUtils.isEmpty(userJson)) {
            userBean = createDefaultUserBean();
        } else {
            userBean = GsonUtil.fromJson(userJson, UserBean.class);
            if (userBean != null) {
            // Zero fields count as unset and get defaults: a birth year 25 years before the
            // current year, month 1, day 1, height 170 and weight 60. For example, a current year
            // of Y gives a year of Y-25.
            if (userBean.year == 0) {
                userBean.year = DateUtil.todayYearMonthDay()[0] - 25;
            }
            if (userBean.month == 0) {
                userBean.month = 1;
            }
            if (userBean.day == 0) {
                userBean.day = 1;
            }
            if (userBean.height == 0) {
                userBean.height = 170;
            }
            if (userBean.weight == 0) {
                userBean.weight = 60;
            }
            }
        }

        // Reached when fromJson gave null. createDefaultUserBean always returns an object, so the
        // empty-JSON branch never gets here.
        if (userBean == null) {
            userBean = new UserBean();
            userBean.year = DateUtil.todayYearMonthDay()[0] - 25;
        }
        return userBean;
    }

    private static UserBean createDefaultUserBean() {
        UserBean userBean = new UserBean();
        ProUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userBean.year = userInfo.year;
            //1、bean对应int的值为男1，女2,pro表对应为男性0，女性1
            userBean.gender = userInfo.gender + 1;
            userBean.height = userInfo.height;
            userBean.weight = userInfo.weight;
            userBean.username = userInfo.userName;
        } else {
            // With no saved ProUserInfo, defaults are set for both the metric and the imperial
            // height and weight fields.
            userBean.year = DateUtil.todayYearMonthDay()[0] - 25;
            userBean.height = 170;
            userBean.heightLb = 68;
            userBean.weight = 60;
            userBean.weightLb = 143;
            userBean.weightSt = 10;
        }
        // City and country are copied in both branches and default to empty strings.
        userBean.city = (String) SPUtils.get("CURRENT_CITY_KEY", "");
        userBean.county = (String) SPUtils.get("COUNTRY_KEY", "");
        return userBean;
    }

    public static String getLastHealthDataBackupFileMD5() {
        // Returns an empty string until a backup file digest has been saved.
        return (String) SPUtils.get(HEALTH_DATA_FILE_MD5, "");
    }

    public static void saveLastHealthDataBackupFileMD5(String md5) {
        SPUtils.put(HEALTH_DATA_FILE_MD5, md5);
    }

}
