/*
 * A delayed task on a background HandlerThread serves as a watchdog. startMonitor arms it for
 * TIME_BLOCK ms and removeMonitor cancels it, so the caller must pair the two around each
 * main-thread message. If the cancel comes late, the task runs on the "log" thread while the main
 * thread is still busy and logs the main thread's current stack.
 */
package com.vallelia.veryfitpro.common.blockmonitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.vallelia.veryfitpro.util.DebugLog;

/**
 * Logs the main thread's stack when one message takes longer than TIME_BLOCK to dispatch.
 */
public class LogMonitor {

    /**
     * In milliseconds, because postDelayed takes its delay in ms.
     */
    private static final long TIME_BLOCK = 1000;
    /**
     * Eager singleton: the background thread starts once, when the class is loaded, and is never
     * stopped.
     */
    private static LogMonitor instance = new LogMonitor();
    private Handler handler;

    private Runnable logRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder("main thread blocked:");
            // Runs on the "log" thread, so the stack it reads is where the main thread is at that
            // moment, not where the task was posted.
            for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
                sb.append("\n    at ").append(element.toString());
            }
            DebugLog.e(sb.toString());
        }
    };

    private LogMonitor() {
        HandlerThread thread = new HandlerThread("log");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static LogMonitor getInstance() {
        return instance;
    }

    public void startMonitor() {
        // Calling this twice without removeMonitor queues two copies; removeCallbacks clears every
        // pending copy of logRunnable.
        handler.postDelayed(logRunnable, TIME_BLOCK);
    }

    public void removeMonitor() {
        handler.removeCallbacks(logRunnable);
    }
}
