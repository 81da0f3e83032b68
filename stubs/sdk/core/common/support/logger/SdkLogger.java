// Stand-in for the firmware-update vendor's logger (outside code that can't be had): writes to android.util.Log.
package sdk.core.common.support.logger;

import android.util.Log;

public class SdkLogger {
    private static final String TAG = "DfuSdk";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warning(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
