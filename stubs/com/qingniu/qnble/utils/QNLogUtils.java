// Plain stand-in for the QN scale SDK's logger: writes to android.util.Log.
package com.qingniu.qnble.utils;

import android.util.Log;

public class QNLogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
