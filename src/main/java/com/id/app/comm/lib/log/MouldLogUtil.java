package com.id.app.comm.lib.log;

import android.util.Log;

/**
 * Per-module log files: process lines (p) and error lines (e), each in its own daily file in the module's folder.
 */
public class MouldLogUtil {

    public static void p(String dir, String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        LogUtil.save(dir, LogUtil.day() + "_p.txt", tag + ": " + msg);
    }

    public static void e(String dir, String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        LogUtil.save(dir, LogUtil.day() + "_e.txt", tag + ": " + msg);
    }
}
