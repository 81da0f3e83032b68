// Stand-in for the firmware-update vendor's logger (outside code that can't be had): writes to android.util.Log.
package sdk.support.core.base.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "GattDfu";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void verboseIf(boolean enabled, String msg) {
        if (enabled) {
            verbose(msg);
        }
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debugIf(boolean enabled, String msg) {
        if (enabled) {
            debug(msg);
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void infoIf(boolean enabled, String msg) {
        if (enabled) {
            info(msg);
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warnIf(boolean enabled, String msg) {
        if (enabled) {
            warn(msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
