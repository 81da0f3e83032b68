// Stand-in for the firmware-update vendor's logger (outside code that can't be had): writes to android.util.Log.
package vendor.bluetooth.sdk.support.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
