// Stand-in for the firmware-update vendor's logger (outside code that can't be had): writes to android.util.Log.
package lib.sdk.core.util.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "Dfu";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(boolean enabled, String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(boolean enabled, String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(boolean enabled, String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
