// Stand-in for the firmware-update vendor's logger (outside code that can't be had): writes to android.util.Log.
package sdk.support.core.util.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "DfuConnection";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
