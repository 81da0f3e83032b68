/*
 * Runs work on the main thread through one Handler bound to the main Looper.
 */
package com.id.app.comm.lib.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once and synchronously; from any other thread it
        // is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void delayTask(Runnable runnable, int delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
