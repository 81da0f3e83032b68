/*
 * Typed getters and setters over the default SharedPreferences, plus fixed key names. Overloads
 * with a Context open the store through that context, the others through SPUtils, and both reach
 * the same file.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed reads and writes of the app's default SharedPreferences (the same store as SPUtils).
 */
public class SharePreferenceUtils {

    /**
     * Key names used by callers; the strings are stored as they are, so changing one loses values
     * saved under the old text.
     */
    public static final String WRIST_TIME_DISTANCE = "WRIST_TIME_DISTANCE";
    public static final String HEART_TIME_DISTANCE = "HEART_TIME_DISTANCE";
    public static final String SLEEP_TIME_DISTANCE = "SLEEP_TIME_DISTANCE";
    public static final String DISTURB_TIME_DISATACE = "DISTURB_TIME_DISATACE";

    private static SharedPreferences sp(Context context) {
        // The application context resolves to the same default file whatever Context the caller
        // passes.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static int getInt(String key) {
        // A missing key gives 0.
        return SPUtils.sp().getInt(key, 0);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static boolean getBool(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /**
     * Reads the week-start index; TimeUtil reads it under WEEK_START_INDEX with default 1.
     */
    public static int getWeekStartIndex(String key, int defValue) {
        return SPUtils.sp().getInt(key, defValue);
    }

    public static void putBool(String key, boolean value) {
        SPUtils.sp().edit().putBoolean(key, value).apply();
    }

    public static void putBool(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        SPUtils.sp().edit().putString(key, value).apply();
    }
}
