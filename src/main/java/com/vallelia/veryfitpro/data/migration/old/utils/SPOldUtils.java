/*
 * Reads the old app's file named by FILE_NAME through the application context. It chooses the
 * typed SharedPreferences getter from the runtime class of the default. For example, get(key, 0)
 * goes to getInt and returns an Integer, and get(key, 0L) goes to getLong.
 */
package com.vallelia.veryfitpro.data.migration.old.utils;

import android.content.SharedPreferences;

import com.id.app.comm.lib.IdoApp;

/**
 * The old app's general preferences file; values are returned in the type of the default.
 */
public class SPOldUtils {

    public static final String FILE_NAME = "share_data";

    public static SharedPreferences getSharedPreferences() {
        return IdoApp.getAppContext().getSharedPreferences(FILE_NAME, android.content.Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = getSharedPreferences();
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Reached when the default is null or of any other class, such as a Double, in which case
        // the key is not read at all.
        return null;
    }
}
