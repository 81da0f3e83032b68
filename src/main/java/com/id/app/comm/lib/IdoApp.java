/*
 * Static holder of the application context. init must run first: until then getAppContext returns
 * null and the string lookups fail on it.
 */
package com.id.app.comm.lib;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the library and the app.
 */
public class IdoApp {

    private static Context sAppContext;

    public static void init(Application application) {
        sAppContext = application.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static String getString(int resId, Object... formatArgs) {
        // With no format args, the plain lookup runs, so percent signs in the resource text are
        // not parsed as format codes.
        if (formatArgs == null || formatArgs.length == 0) {
            return sAppContext.getResources().getString(resId);
        }
        return sAppContext.getResources().getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return sAppContext.getResources().getStringArray(resId);
    }
}
