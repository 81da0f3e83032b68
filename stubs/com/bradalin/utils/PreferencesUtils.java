package com.bradalin.utils;

import android.content.Context;

/** Stand-in for the cloud SDK's preference helper, on the SDK's own SharedPreferences file. */
public class PreferencesUtils {
    private static final String NAME = "ablecloud_preferences";

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1L);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
