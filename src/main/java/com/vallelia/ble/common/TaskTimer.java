package com.vallelia.ble.common;

/**
 * Schedules one-shot timeouts; an id of -1 never names a task.
 */
public class TaskTimer {
    public interface Callback {
        void onTimeout();
    }

    /** Returns the id of the scheduled timeout. */
    public static int schedule(Callback callback, int timeoutMs) {
        return TimeOutTaskManager.add(callback, timeoutMs);
    }

    /** True only when the timeout was still pending and will now never fire. */
    public static boolean cancel(int id) {
        return TimeOutTaskManager.cancel(id);
    }
}
