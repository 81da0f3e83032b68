/*
 * Wraps one SharedPreferences file opened by init and offers overloaded get and set pairs for
 * String, int, boolean and long. The overload is picked by the Java type of the value or default
 * passed. init must run before any other method, since until then the preferences field is null.
 */
package com.vallelia.veryfitpro.data.migration.old.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one named preferences file.
 */
public class CommonPreferences {

    private SharedPreferences preferences;

    public void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each setter commits with apply, which updates the in-memory values at once, writes to disk
     * in the background and reports no failure.
     */
    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
