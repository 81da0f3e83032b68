/*
 * Stores and reads settings in the default SharedPreferences of the app context; put picks the
 * typed slot from the value's class, and get picks it from the default's class.
 */
package com.id.app.comm.lib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.id.app.comm.lib.IdoApp;

/**
 * Key/value settings in the app's default SharedPreferences. get returns the value in the type of
 * the default; types SharedPreferences has no slot for (e.g. Double) are kept as String.
 */
public class SPUtils {

    /**
     * Shared by SharePreferenceUtils, so both classes use the same store.
     */
    static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(IdoApp.getAppContext());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Any other type is kept as its toString text, so a Double 1.5 is read back as the
            // String "1.5".
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        // The default must match the stored type; SharedPreferences throws ClassCastException when
        // a key holds another type.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
