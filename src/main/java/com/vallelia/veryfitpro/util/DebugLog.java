/*
 * Logcat wrappers under one tag; String.valueOf turns a null message into the text "null".
 */
package com.vallelia.veryfitpro.util;

import android.util.Log;

/**
 * The app's debug output to logcat.
 */
public class DebugLog {

    private static final String TAG = "VeryFitPro";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Long text, written in logcat-sized pieces. */
    public static void d2(String msg) {
        String text = String.valueOf(msg);
        // Long entries are cut by logcat, so d2 writes 3000-char pieces: 7000 chars log as 3000,
        // 3000 and 1000; empty text logs nothing.
        for (int start = 0; start < text.length(); start += 3000) {
            Log.d(TAG, text.substring(start, Math.min(text.length(), start + 3000)));
        }
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
