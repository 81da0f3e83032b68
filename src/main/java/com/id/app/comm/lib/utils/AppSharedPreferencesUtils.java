/*
 * One shared instance wraps a single SharedPreferences. Each getter returns a fixed default when
 * its key is absent, and each setter writes with apply. init binds the store from the application
 * context; if init was never called, sp() takes SPUtils.sp() on first use and keeps it. Metric and
 * British values use separate keys, so setting one never changes the other.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * The user's typed settings, kept in the app's default SharedPreferences (the same store as SPUtils
 * and SharePreferenceUtils, so values saved through either are read here under the same key).
 */
public class AppSharedPreferencesUtils {

    /**
     * These strings are the names under which values are stored. Changing one leaves values
     * already saved under the old name unread.
     */
    private static final String USER_HEIGHT = "USER_HEIGHT";
    private static final String USER_HEIGHT_BRITISH = "USER_HEIGHT_BRITISH";
    private static final String USER_WEIGHT = "USER_WEIGHT";
    private static final String USER_WEIGHT_BRITISH = "USER_WEIGHT_BRITISH";
    private static final String USER_WEIGHT_ST = "USER_WEIGHT_ST";
    private static final String USER_GENDER = "USER_GENDER";
    private static final String USER_BIRTHDAY = "USER_BIRTHDAY";
    private static final String USER_UNIT_TYPE = "USER_UNIT_TYPE";
    private static final String STRIDE = "STRIDE";
    private static final String RUN_STRIDE = "RUN_STRIDE";
    private static final String LANGUAGE = "LANGUAGE";
    private static final String TIME_MODE = "TIME_MODE";
    private static final String TARGET_SETTING_TYPE = "TARGET_SETTING_TYPE";
    private static final String TARGET_SETTING_VALUE = "TARGET_SETTING_VALUE";
    private static final String BRITISH_TARGET_SETTING_VALUE = "BRITISH_TARGET_SETTING_VALUE";
    private static final String RETURN_VALUE = "RETURN_VALUE";
    private static final String BRITISH_RETURN_VALUE = "BRITISH_RETURN_VALUE";
    private static final String RETURN_TITLE = "RETURN_TITLE";
    /**
     * The stored names of these two keys carry a SAVE_ prefix that the constant names lack.
     */
    private static final String FREQUENCY_SETTING = "SAVE_FREQUENCY_SETTING";
    private static final String OPEN_TIPS_MUSIC = "SAVE_OPEN_TIPS_MUSIC";
    private static final String LAST_STEP_COUNT = "LAST_STEP_COUNT";
    private static final String LAST_STEP_ITEM = "LAST_STEP_ITEM";
    private static final String LAST_STEP_DISTANCE = "LAST_STEP_DISTANCE";
    private static final String LAST_STEP_CAL = "LAST_STEP_CAL";
    private static final String TOGGLE_SWITCH_STATE = "TOGGLE_SWITCH_STATE";
    private static final String LOG_SWITCH_STATE = "LOG_SWITCH_STATE";
    private static final String IS_FLASH_DATA = "IS_FLASH_DATA";
    private static final String DEVICE_LOG_SWITCH_STATE = "DEVICE_LOG_SWITCH_STATE";
    private static final String PHONE_VALUE = "PHONE_VALUE";
    private static final String BIND_DEVICE_ADDR_TEMP = "BIND_DEVICE_ADDR_TEMP";

    /**
     * Created eagerly; sp stays null until init runs or the first access falls back to SPUtils.
     */
    private static final AppSharedPreferencesUtils INSTANCE = new AppSharedPreferencesUtils();
    private SharedPreferences sp;

    public static AppSharedPreferencesUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Uses the application context, so the store does not keep an Activity alive.
        sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Lazy fallback: the first access without init takes SPUtils.sp(), and later calls reuse it.
     */
    private SharedPreferences sp() {
        if (sp == null) {
            sp = SPUtils.sp();
        }
        return sp;
    }

    private int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    private void putInt(String key, int value) {
        // apply returns at once and writes to disk in the background; a read right after still
        // sees the new value.
        sp().edit().putInt(key, value).apply();
    }

    private String getString(String key) {
        // An absent string key reads as "", never null.
        return sp().getString(key, "");
    }

    private void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getUserHeight() {
        // Defaults to 170 with nothing stored. The British height uses its own key and default.
        return getInt(USER_HEIGHT, 170);
    }

    public void setUserHeight(int height) {
        putInt(USER_HEIGHT, height);
    }

    /** In inches. */
    public int getUserHeightBritish() {
        return getInt(USER_HEIGHT_BRITISH, 67);
    }

    public void setUserHeightBritish(int height) {
        putInt(USER_HEIGHT_BRITISH, height);
    }

    public int getUserWeight() {
        // The default follows the stored gender; with no gender stored either, gender 0 gives 65.
        return getUserWeight(getUserGender());
    }

    /** Stored weight in kg, else the default for the gender (0 male, otherwise female). */
    public int getUserWeight(int gender) {
        // Example: with nothing stored, gender 1 gives 50. A stored weight is returned whatever
        // the gender.
        return getInt(USER_WEIGHT, gender == 0 ? 65 : 50);
    }

    public void setUserWeight(int weight) {
        putInt(USER_WEIGHT, weight);
    }

    public int getUserWeightBritish() {
        return getUserWeightBritish(getUserGender());
    }

    /** In pounds. */
    public int getUserWeightBritish(int gender) {
        // Defaults to 143 for gender 0 and 110 otherwise, independent of the kg value.
        return getInt(USER_WEIGHT_BRITISH, gender == 0 ? 143 : 110);
    }

    public void setUserWeightBritish(int weight) {
        putInt(USER_WEIGHT_BRITISH, weight);
    }

    /** In stones. */
    public int getUserWeightST(int gender) {
        // Only a gender-taking getter exists for stones; the defaults are 10 for gender 0 and 8
        // otherwise.
        return getInt(USER_WEIGHT_ST, gender == 0 ? 10 : 8);
    }

    public void setUserWeightST(int weight) {
        putInt(USER_WEIGHT_ST, weight);
    }

    public int getUserGender() {
        // Defaults to 0, the value that picks the higher weight defaults above.
        return getInt(USER_GENDER, 0);
    }

    /** Birth year; 25 years ago when none is stored. */
    public int getUserBirthday() {
        // The default is computed on each call: if the current year is Y, an empty store reads Y -
        // 25.
        return getInt(USER_BIRTHDAY, Calendar.getInstance().get(Calendar.YEAR) - 25);
    }

    public int getUserUnitType() {
        // Defaults to 1 when no unit type has been saved.
        return getInt(USER_UNIT_TYPE, 1);
    }

    public void setUserUnitType(int unitType) {
        putInt(USER_UNIT_TYPE, unitType);
    }

    public int getStride() {
        // Defaults to 0 with nothing stored, as does the run stride.
        return getInt(STRIDE, 0);
    }

    public void setStride(int stride) {
        putInt(STRIDE, stride);
    }

    public int getRunStride() {
        return getInt(RUN_STRIDE, 0);
    }

    public void setRunStride(int stride) {
        putInt(RUN_STRIDE, stride);
    }

    /** 0 = not set. */
    public int getLanguage() {
        return getInt(LANGUAGE, 0);
    }

    public void setLangeuage(int language) {
        putInt(LANGUAGE, language);
    }

    /** 0 = not set, 1 = 24 h, 2 = 12 h. */
    public int getTimemode() {
        return getInt(TIME_MODE, 0);
    }

    public void setTimemode(int timeMode) {
        putInt(TIME_MODE, timeMode);
    }

    /** -1 = no target. */
    public int getTargetSettingType() {
        return getInt(TARGET_SETTING_TYPE, -1);
    }

    public void setTargetSettingType(int type) {
        putInt(TARGET_SETTING_TYPE, type);
    }

    public String getTargetSettingValue() {
        // The target is kept as a string, "" when unset, with a separate British copy.
        return getString(TARGET_SETTING_VALUE);
    }

    public void setTargetSettingValue(String value) {
        putString(TARGET_SETTING_VALUE, value);
    }

    public String getBritishTargetSettingValue() {
        return getString(BRITISH_TARGET_SETTING_VALUE);
    }

    public void setBritishTargetSettingValue(String value) {
        putString(BRITISH_TARGET_SETTING_VALUE, value);
    }

    public String getReturnValue() {
        return getString(RETURN_VALUE);
    }

    public void setReturnValue(String value) {
        putString(RETURN_VALUE, value);
    }

    public String getBritishReturnValue() {
        return getString(BRITISH_RETURN_VALUE);
    }

    public void setBritishReturnValue(String value) {
        putString(BRITISH_RETURN_VALUE, value);
    }

    public int getReturnTitle() {
        return getInt(RETURN_TITLE, 0);
    }

    public void setReturnTitle(int title) {
        putInt(RETURN_TITLE, title);
    }

    /** JSON saved by the frequency setting screen. */
    public String getFrequencySetting() {
        // Read-only here: this class has no setter for this key.
        return getString(FREQUENCY_SETTING);
    }

    public int getLastStepCount() {
        return getInt(LAST_STEP_COUNT, 0);
    }

    public void setLastStepCount(int count) {
        putInt(LAST_STEP_COUNT, count);
    }

    public int getLastStepItem() {
        return getInt(LAST_STEP_ITEM, 0);
    }

    public void setLastStepItem(int item) {
        putInt(LAST_STEP_ITEM, item);
    }

    public float getLastStepDistance() {
        // Distance and calories are stored as floats and default to 0.
        return sp().getFloat(LAST_STEP_DISTANCE, 0f);
    }

    public void setLastStepDistance(float distance) {
        sp().edit().putFloat(LAST_STEP_DISTANCE, distance).apply();
    }

    public float getLastStepCal() {
        return sp().getFloat(LAST_STEP_CAL, 0f);
    }

    public void setLastStepCal(float cal) {
        sp().edit().putFloat(LAST_STEP_CAL, cal).apply();
    }

    public boolean getOpenTipsMusic() {
        // Defaults to true, unlike the other switches in this class, which default to false.
        return sp().getBoolean(OPEN_TIPS_MUSIC, true);
    }

    public void setOpenTipsMusic(boolean open) {
        putBoolean(OPEN_TIPS_MUSIC, open);
    }

    public boolean getToggleSwitchState() {
        return sp().getBoolean(TOGGLE_SWITCH_STATE, false);
    }

    public void setToggleSwitchState(boolean state) {
        putBoolean(TOGGLE_SWITCH_STATE, state);
    }

    public boolean getLogSwitchState() {
        return sp().getBoolean(LOG_SWITCH_STATE, false);
    }

    /**
     * IS_FLASH_DATA, DEVICE_LOG_SWITCH_STATE and BIND_DEVICE_ADDR_TEMP are only written in this
     * class; no getter here reads them.
     */
    public void setIsFlashData(boolean flash) {
        putBoolean(IS_FLASH_DATA, flash);
    }

    public void setLogSwitchState(boolean state) {
        putBoolean(LOG_SWITCH_STATE, state);
    }

    public void setDeviceLogSwitchState(boolean state) {
        putBoolean(DEVICE_LOG_SWITCH_STATE, state);
    }

    /** Call alert delay in seconds. */
    public int getPhoneValue() {
        // Defaults to 3 when no delay is saved.
        return getInt(PHONE_VALUE, 3);
    }

    public void setPhoneValue(int delay) {
        putInt(PHONE_VALUE, delay);
    }

    public void setBindDeviceAddrTemp(String address) {
        putString(BIND_DEVICE_ADDR_TEMP, address);
    }
}
