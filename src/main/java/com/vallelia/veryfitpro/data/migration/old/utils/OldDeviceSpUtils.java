/*
 * Stores device and app settings in a named preferences store through the `CommonPreferences` base
 * class, under fixed string keys. Each getter and setter pair passes one key to `getValue` or
 * `setValue`, and the getter supplies its own default when nothing is stored. Objects such as
 * `BleDevice` and `ConfigGPS` are written as Gson JSON strings and parsed back through
 * `getTargetValue`. `clearData` and `onkeyReset` overwrite groups of keys with default values. A
 * single shared instance comes from `getInstance`, and `init` passes it the context and the store
 * name.
 */
package com.vallelia.veryfitpro.data.migration.old.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.fitness.data.BleDevice;
import com.google.gson.Gson;
import com.vallelia.ble.gps.model.ConfigGPS;

@Deprecated
public class OldDeviceSpUtils extends CommonPreferences {
    /**
     * The key strings are what is persisted, so changing any literal here makes values already
     * stored under the old key unreachable.
     */
    public static final String LANGUAGE_KEY = "LANGUAGE_KEY";

    public static final String TIME_FORMAT_KEY = "TIME_FORMAT_KEY";
    /**
     * Store name handed to the base class by `init`.
     */
    private static final String SP_NAME = "veryfit_multi_app";
    private static final String DEVICE_NAME = "device.name";
    private static final String UUID = "device_uuid";
    public static final String SPORT_MODE = "SPORT_MODE";
    private static final String ISBIND = "isbind";
    private static final String SAVE_TIME = "SAVE_TIME";
    private static final String STAT_DEVICE_INFO_SOURCE = "stat_device_info_source";
    private static final String LAST_STAT_DEVICE_INFO_TIME = "last_stat_device_info_time";
    private static final String BIND_CODE = "BIND_CODE";
    private static final String BIND_DEVICE_ADDR = "bind_device_addr";
    private static final String BIND_CMD_REMOVE_HANDLE = "BIND_CMD_REMOVE_HANDLE";
    private static final String BIND_AUTH_CODE = "BIND_AUTH_CODE";            //绑定认证码
    private static final String FUNTION_INFOS = "FUNTION_INFOS";
    private static final String WEATHER_SWITCH = "WEATHER_SWITCH";
    private static final String sos = "sos";
    private static final String Shortcut = "Shortcut";
    /**
     * Unlike the other keys this is an instance field, not a static constant; its value is still
     * the key used by `setWatchDial` and `getWatchDial`.
     */
    private String WatchDial = "WatchDial";
    /**
     * The stored key text differs from the constant's name, and existing data lives under the
     * text, not the name.
     */
    private static final String SPORT_OFFSET_INDEX = "STEP_OFFSET_INDEX";
    private static final String HEART_RATE_OFFSET_INDEX = "HEART_RATE_OFFSET_INDEX";
    private static final String BLOOD_PRESSED_OFFSET_INDEX = "BLOOD_PRESSED_OFFSET_INDEX";
    /**
     * Stored under this exact literal; `getIsFirst` defaults to true, so a fresh store reports a
     * first run.
     */
    private static final String ISFIRST = "isfirsr";
    private static final String iscan_connect = "iscan.connect";
    private static final String IS_REBOOT_CMD = "IS_REBOOT_CMD";    // record is a reboot cmd
    private static final String CLEAN_DATA = "CLEAN_DATA";
    private static final String WEEK_START_DAY = "WEEK_START_DAY";  // 0代表周日，1代表周一
    private static final String SET_MAX_HEART_RATE_EARLY_WARNING = "SET_MAX_HEART_RATE_EARLY_WARNING";
    private static final String SET_BIND_CMD_REQUEST_RESULT = "SET_BIND_CMD_REQUEST_RESULT";
    private static final String SET_MUSIC_CONTROL_STATUS = "SET_MUSIC_CONTROL_STATUS";
    private static final String NEW_UP_HAND_GESTRUE = "NEW_UP_HAND_GESTRUE";
    private static final String HEART_RATE_MODE = "HEART_RATE_MODE";
    private static final String ONE_KEY_START_SYNC_ACTIVITY_DATA = "ONE_KEY_START_SYNC_ACTIVITY_DATA";
    private static final String RESET_UP_HAND_GESTRUE = "RESET_UP_HAND_GESTRUE";
    private static final String SET_USER_INFO_AND_GOAL = "SET_USER_INFO_AND_GOAL";
    private static final String SET_SCREEN_BRIGHTNESS = "SET_SCREEN_BRIGHTNESS";
    private static final String SUMMER_TIME = "SUMMER_TIME";
    private static final String KEY_LAST_CONNECTED_DEVICE_INFO = "lastConnectedDeviceInfo";
    private static final String KEY_COLLECT_REBOOT_LOG = "isNeedCollectRebootLog";
    // 进户推荐gps设置参数
    private static final String SET_CONFIG_GPS_PARA = "SET_CONFIG_GPS_PARA";
    private static final String KEY_MENSTRUATION = "MENSTRUATION";
    private static final String KEY_MENSTRUATION_REMIND = "MENSTRUATION_REMIND";
    private static final String KEY_CALORIE_DISTANCE_GOAL = "CALORIE_DISTANCE_GOAL";
    private static final String KEY_SPORT_MODE_SORT = "SPORT_MODE_SORT";

    /**
     * Created on the first `getInstance` call and reused after that.
     */
    private static OldDeviceSpUtils instance;

    public static final OldDeviceSpUtils getInstance() {
        if (instance == null) {
            instance = new OldDeviceSpUtils();
        }
        return instance;
    }


    /**
     * Passes the context and `SP_NAME` to the base class before any value is read or written
     * through this instance.
     */
    public void init(Context context) {
        super.init(context, SP_NAME);
    }

    /**
     * Resets only four entries: bind flag false, bind address empty, first-run flag true and sos
     * false. Every other key keeps its value.
     */
    public void clearData() {
        setIsBind(false);
        setBindDeviceAddr("");
        setIsFirst(true);
        setSos(false);


    }

    /**
     * Writes the same values the matching getters use as defaults, for example weather switch
     * true, week start 1 and remove-handle true. Blood pressure offset, brightness, summer time,
     * GPS config, last connected device and several other keys are left as they are.
     */
    public void onkeyReset() {
        setBindDeviceAddr("");
        setLanguage(0);
        setTimeFormat(0);
        setBindCode(false);
        setDeviceName("");
        setUUid("");
        setFunctionInfos("");
        setSportMode("");
        setIsBindRemoveHande(true);
        setIsBind(false);
        setWeatherSwitch(true);
        setSos(false);
        setIsRebootCmd(false);
        setIsCanConnect(false);
        setIsFirst(true);
        setWeekStart(1);
        setShortcut("");
        setWatchDial("");
        setSportOffsetIndex(0);
        setHeartRateOffsetIndex(0);
        setSaveTime(0);
        setBindAuthCode("");
        setCleanData(false);
        setMaxHeartRateEarlyWarning("");
        setBindCmdRequestResult(false);
        setMusicControlStatus(false);
        setOneKeyStartSyncActivityData(false);
        setUpHandGestrue("");
        setHeartRateMode("");
        setUserInfoAndGoal(false);
    }


    public void setBindDeviceAddr(String addr) {
        setValue(BIND_DEVICE_ADDR, addr);
    }

    public String getBindDeviceAddr() {
        return getValue(BIND_DEVICE_ADDR, "");
    }


    public void setLanguage(int language) {
        setValue(LANGUAGE_KEY, language);
    }

    public int getLanguage() {
        return getValue(LANGUAGE_KEY, 0);
    }


    public void setTimeFormat(int timeFormat) {
        setValue(TIME_FORMAT_KEY, timeFormat);
    }

    public int getTimeFormat() {
        return getValue(TIME_FORMAT_KEY, 0);
    }

    public void setBindCode(boolean bindCode) {
        setValue(BIND_CODE, bindCode);
    }

    public boolean getBindCode() {
        return getValue(BIND_CODE, false);
    }


    public void setDeviceName(String name) {
        setValue(DEVICE_NAME, name);
    }

    public String getDeviceName() {
        return getValue(DEVICE_NAME, "");
    }


    public void setUUid(String uuid) {
        setValue(UUID, uuid);
    }

    public String getUUid() {
        return getValue(UUID, "");
    }


    public void setFunctionInfos(String functionInfos) {
        setValue(FUNTION_INFOS, functionInfos);
    }

    public String getFunctionInfos() {
        return getValue(FUNTION_INFOS, "");
    }


    public void setSportMode(String mode) {
        setValue(SPORT_MODE, mode);
    }

    public String getSportMode() {
        return getValue(SPORT_MODE, "");
    }

    public void setIsBindRemoveHande(boolean bindHandle) {
        setValue(BIND_CMD_REMOVE_HANDLE, bindHandle);
    }

    public boolean getIsBindRemoveHande() {
        // Defaults to true, matching the value `onkeyReset` writes.
        return getValue(BIND_CMD_REMOVE_HANDLE, true);
    }


    public void setIsBind(boolean isBind) {
        setValue(ISBIND, isBind);
    }

    public boolean getIsBind() {
        return getValue(ISBIND, false);
    }

    public void setWeatherSwitch(boolean weatherSwitch) {
        setValue(WEATHER_SWITCH, weatherSwitch);
    }

    public boolean getWeatherSwitch() {
        return getValue(WEATHER_SWITCH, true);
    }

    public void setSos(boolean onOff) {
        setValue(sos, onOff);
    }

    public boolean getSos() {
        return getValue(sos, false);
    }

    public void setIsRebootCmd(boolean isRebootCmd) {
        setValue(IS_REBOOT_CMD, isRebootCmd);
    }

    public boolean getIsRebootCmd() {
        return getValue(IS_REBOOT_CMD, false);
    }

    public void setIsCanConnect(boolean canConnect) {
        setValue(iscan_connect, canConnect);
    }

    public boolean getIsCanConnect() {
        return getValue(iscan_connect, false);
    }


    public void setIsFirst(boolean isFirst) {

        setValue(ISFIRST, isFirst);
    }

    public boolean getIsFirst() {
        return getValue(ISFIRST, true);
    }

    public void setWeekStart(int day) {
        setValue(WEEK_START_DAY, day);
    }

    public int getWeekStart() {
        // The default of 1 matches what `onkeyReset` writes.
        return getValue(WEEK_START_DAY, 1);
    }

    public void setShortcut(String json) {
        setValue(Shortcut, json);
    }

    public String getShortcut() {
        return getValue(Shortcut, "");
    }

    public void setWatchDial(String json) {
        setValue(WatchDial, json);
    }

    public String getWatchDial() {
        return getValue(WatchDial, "");
    }


    public int getSportOffsetIndex() {
        return getValue(SPORT_OFFSET_INDEX, 0);
    }

    public void setSportOffsetIndex(int index) {
        setValue(SPORT_OFFSET_INDEX, index);
    }

    public int getHeartRateOffsetIndex() {
        return getValue(HEART_RATE_OFFSET_INDEX, 0);
    }

    public void setHeartRateOffsetIndex(int index) {
        setValue(HEART_RATE_OFFSET_INDEX, index);
    }

    public int getBloodPressedOffsetIndex() {
        return getValue(BLOOD_PRESSED_OFFSET_INDEX, 0);
    }

    public void setBloodPressedOffsetIndex(int index) {
        setValue(BLOOD_PRESSED_OFFSET_INDEX, index);
    }

    public int getSaveTime() {
        return getValue(SAVE_TIME, 0);
    }

    public void setSaveTime(int time) {
        setValue(SAVE_TIME, time);
    }

    public String getBindAuthCode() {
        return getValue(BIND_AUTH_CODE,"");
    }

    public void setBindAuthCode(String json) {
        setValue(BIND_AUTH_CODE,json);
    }

    public boolean isCleanData() {
        return getValue(CLEAN_DATA, false);
    }

    public void setCleanData(boolean isClean) {
        setValue(CLEAN_DATA, isClean);
    }

    public void setMaxHeartRateEarlyWarning(String json) {
        setValue(SET_MAX_HEART_RATE_EARLY_WARNING, json);
    }

    public String getMaxHeartRateEarlyWarning() {
        return getValue(SET_MAX_HEART_RATE_EARLY_WARNING, "");
    }

    public boolean getBindCmdRequestResult() {
        return getValue(SET_BIND_CMD_REQUEST_RESULT, false);
    }

    public void setBindCmdRequestResult(boolean bindCmdRequestResult) {
        setValue(SET_BIND_CMD_REQUEST_RESULT, bindCmdRequestResult);
    }

    public void setMusicControlStatus(boolean musicControlStatus) {
        setValue(SET_MUSIC_CONTROL_STATUS, musicControlStatus);
    }

    public boolean getMusicControlStatus() {
        return getValue(SET_MUSIC_CONTROL_STATUS, false);
    }

    public void setOneKeyStartSyncActivityData(boolean oneKeyStartSyncActivityData) {
        setValue(ONE_KEY_START_SYNC_ACTIVITY_DATA, oneKeyStartSyncActivityData);
    }

    public boolean getOneKeyStartSyncActivityData() {
        return getValue(ONE_KEY_START_SYNC_ACTIVITY_DATA, false);
    }

    public void setUpHandGestrue(String json) {
        setValue(NEW_UP_HAND_GESTRUE, json);
    }

    public String getUpHandGestrue() {
        return getValue(NEW_UP_HAND_GESTRUE, "");
    }

    public String getHeartRateMode() {
        return getValue(HEART_RATE_MODE, "");
    }

    public void setHeartRateMode(String json) {
        setValue(HEART_RATE_MODE, json);
    }

    public void setUserInfoAndGoal(boolean userInfoAndGoal) {
        setValue(SET_USER_INFO_AND_GOAL, userInfoAndGoal);
    }

    public boolean getUserInfoAndGoal() {
        return getValue(SET_USER_INFO_AND_GOAL, false);
    }

    public void setResetUpHandGestrue(boolean resetUpHandGesture) {
        setValue(RESET_UP_HAND_GESTRUE, resetUpHandGesture);
    }

    public boolean getResetUpHandGestrue() {
        return getValue(RESET_UP_HAND_GESTRUE, false);
    }

    public int getScreenBrightness() {
        // Brightness reads as 60 until a level has been saved.
        return getValue(SET_SCREEN_BRIGHTNESS, 60);
    }

    public void setScreenBrightness(int level) {
        setValue(SET_SCREEN_BRIGHTNESS, level);
    }

    public boolean getSummerTime() {
        return getValue(SUMMER_TIME, false);
    }

    public void setSummerTime(boolean summerTime) {
        setValue(SUMMER_TIME, summerTime);
    }

    public void saveLastConnectedDeviceInfo(BleDevice bleDevice) {
        // The device is serialized with Gson into one string entry, and
        // `getLastConnectedDeviceInfo` parses it back. If no entry or an empty string is stored,
        // the getter returns null.
        String jsonData = new Gson().toJson(bleDevice);
        setValue(KEY_LAST_CONNECTED_DEVICE_INFO, jsonData);
    }

    public BleDevice getLastConnectedDeviceInfo() {
        return getTargetValue(KEY_LAST_CONNECTED_DEVICE_INFO, BleDevice.class);
    }

    public void setIsNeedCollectRebootLog(boolean isNeed) {
        setValue(KEY_COLLECT_REBOOT_LOG, isNeed);
    }

    public boolean isNeedCollectRebootLog() {
        return getValue(KEY_COLLECT_REBOOT_LOG, false);
    }

    /**
     * 保存进户推荐gps设置参数
     */
    public void setGpsConfigPara(ConfigGPS configPara) {
        // Stores the whole `ConfigGPS` object as JSON, but `getGpsConfigPara` restores only four
        // of its fields.
        String jsonData = new Gson().toJson(configPara);
        setValue(SET_CONFIG_GPS_PARA, jsonData);
    }

    public void saveLastStatDeviceInfoTime(long timeMs) {
        setValue(LAST_STAT_DEVICE_INFO_TIME, timeMs);
    }

    public long getLastStatDeviceInfoTime() {
        // The `0L` default keeps the read typed as long, matching the long that
        // `saveLastStatDeviceInfoTime` writes.
        return getValue(LAST_STAT_DEVICE_INFO_TIME, 0L);
    }

    public String getDeviceStatInfoSource() {
        return getValue(STAT_DEVICE_INFO_SOURCE, "");
    }

    public void saveDeviceStatInfoSource(String jsonSource) {
        setValue(STAT_DEVICE_INFO_SOURCE, jsonSource);
    }


    /**
     * 获得进户推荐gps参数
     */
    public ConfigGPS getGpsConfigPara() {
        // Parses the stored JSON, then copies `gnsValue`, `cycleMS`, `operationMode` and
        // `startMode` into a new `ConfigGPS`. Any other field keeps the value the no-arg
        // constructor gives it. The method returns null when nothing is stored.
        ConfigGPS gps = null;
        ConfigGPS oldPara = getTargetValue(SET_CONFIG_GPS_PARA, ConfigGPS.class);
        if (oldPara != null) {
            gps = new ConfigGPS();
            gps.gnsValue = oldPara.gnsValue;
            gps.cycleMS = oldPara.cycleMS;
            gps.operationMode = oldPara.operationMode;
            gps.startMode = oldPara.startMode;
        }
        return gps;
    }

    /**
     * This class only reads the menstruation, reminder, calorie/distance goal and sport-order
     * keys; it has no setters for them.
     */
    public String getMenstruation() {
        return getValue(KEY_MENSTRUATION, "");
    }

    public String getMenstrualRemind() {
        return getValue(KEY_MENSTRUATION_REMIND, "");
    }

    public String getCalorieAndDistanceGoal() {
        return getValue(KEY_CALORIE_DISTANCE_GOAL, "");
    }

    public String getSportModeSort() {
        return getValue(KEY_SPORT_MODE_SORT, "");
    }

    /**
     * Reads the JSON stored under the key and parses it; returns null when nothing is stored.
     */
    private <T> T getTargetValue(String key, Class<T> tClass) {
        // An empty string counts as absent, so a key reset to "" yields null. Gson parse errors on
        // malformed JSON are not caught here and reach the caller.
        String jsonData = getValue(key, "");
        return !TextUtils.isEmpty(jsonData) ? new Gson().fromJson(jsonData, tClass) : null;
    }

    /**
     * Generic accessors for arbitrary keys in the same store. Passing a key such as "SPORT_MODE"
     * reads or writes the same entry as the named methods.
     */
    public int getIntValue(final String key, int defValue) {
        return getValue(key, defValue);
    }

    public void saveIntValue(final String key, int value) {
        setValue(key, value);
    }

    public String getStringValue(final String key, String defValue) {
        return getValue(key, defValue);
    }

    public void saveStringValue(final String key, String value) {
        setValue(key, value);
    }


}
