package com.bradalin.utils;

import android.util.Log;

/** Stand-in for the cloud SDK's logger, writing to android.util.Log when debug is on. */
public class LogUtil {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
