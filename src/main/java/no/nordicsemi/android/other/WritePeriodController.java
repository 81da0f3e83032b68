/*
 * Delays device responses so they run at least 10 ms after the last recorded write.
 */
package no.nordicsemi.android.other;

import android.os.Handler;
import android.os.Looper;

public class WritePeriodController {
    private static long lastWriteTime = 0;
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void updateWriteTime() {
        lastWriteTime = System.currentTimeMillis();
    }

    public static void deviceResponse(Runnable runnable) {
        long now = System.currentTimeMillis();
        // If the last write was 4 ms ago, the runnable is posted to the main looper with a 6 ms
        // delay. Otherwise it runs at once on the caller's thread.
        long duration = now - lastWriteTime;
        // keep at least 10 ms between the last write and the response
        if (duration < 10) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            }, 10 - duration);
        } else {
            runnable.run();
        }
    }
}
