/*
 * Passes the standard length flags straight to Toast. Any other value is taken as milliseconds: a
 * long toast is shown and then cancelled through the main looper.
 */
package com.vallelia.veryfitpro.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast for a given time in milliseconds.
 */
public class NormalToast {

    public static void showToast(Context context, CharSequence text, int duration) {
        // LENGTH_SHORT and LENGTH_LONG are 0 and 1, so a duration of 0 or 1 counts as a flag, not
        // as milliseconds.
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
            Toast.makeText(context, text, duration).show();
            return;
        }
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
