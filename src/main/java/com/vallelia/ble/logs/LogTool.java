/*
 * A static logger that writes each message to logcat at debug, info or error level. It also
 * forwards the message, formatted as "[tag] msg", to at most one listener.
 */
package com.vallelia.ble.logs;

import android.util.Log;

/**
 * The SDK's logger: every line goes to logcat and to the listener set through BLEManager.
 */
public class LogTool {
    public interface LogListener {
        void onLog(String log);
    }

    private static volatile LogListener listener;

    public static void setLogListener(LogListener logListener) {
        listener = logListener;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        notifyListener(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
        notifyListener(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
        notifyListener(tag, msg);
    }

    private static void notifyListener(String tag, String msg) {
        // Reads the volatile field once into a local, so a setLogListener(null) from another
        // thread between the check and the call cannot null it mid-use.
        LogListener l = listener;
        if (l != null) {
            l.onLog("[" + tag + "] " + msg);
        }
    }
}
