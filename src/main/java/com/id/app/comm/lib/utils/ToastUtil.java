/*
 * Shows a short toast in the caller's context, or a long one in the app-wide context from IdoApp
 * when the caller has no Context.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.id.app.comm.lib.IdoApp;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String text) {
        Toast.makeText(IdoApp.getAppContext(), text, Toast.LENGTH_LONG).show();
    }
}
