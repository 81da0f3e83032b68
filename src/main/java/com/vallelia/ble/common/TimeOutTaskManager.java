/*
 * Posts each timeout to a Handler on the main looper, so it runs on the main thread whichever
 * thread calls add. The task is also recorded in a map by an increasing int id. An entry leaves
 * the map when cancel removes it or when onTaskFired sweeps out those marked FIRED. Every method
 * is static synchronized, so the map and counter share the one class lock.
 */
package com.vallelia.ble.common;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs the TimeoutTasks on the main looper and keeps their states until they fire or are cancelled.
 */
class TimeOutTaskManager {
    /**
     * A state moves from WAITING to FIRED or to CANCELED; cancel acts only while the state is
     * WAITING.
     */
    static class TimeoutState {
        static final int WAITING = 0;
        static final int FIRED = 1;
        static final int CANCELED = 2;

        int id;
        int state = WAITING;
        TaskTimer.Callback callback;
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<Integer, TimeoutTask> tasks = new HashMap<>();
    /**
     * Ids start at 0 and rise by one per add, so the first three timeouts get 0, 1 and 2.
     */
    private static int nextId = 0;

    static synchronized int add(TaskTimer.Callback callback, int timeoutMs) {
        TimeoutState state = new TimeoutState();
        state.id = nextId++;
        state.callback = callback;
        TimeoutTask task = new TimeoutTask(state);
        tasks.put(state.id, task);
        handler.postDelayed(task, timeoutMs);
        return state.id;
    }

    static synchronized boolean cancel(int id) {
        // The entry is removed before its state is checked. For example, if add returned 0 and
        // that task has fired, cancel(0) still drops entry 0 from the map but returns false.
        TimeoutTask task = tasks.remove(id);
        if (task == null || task.state.state != TimeoutState.WAITING) {
            return false;
        }
        task.state.state = TimeoutState.CANCELED;
        // Marking the state CANCELED before removing the post lets the task see the cancellation
        // if it is already running.
        handler.removeCallbacks(task);
        return true;
    }

    /**
     * Walks the whole map, so its cost grows with the number of timeouts still recorded.
     */
    static synchronized void onTaskFired() {
        Iterator<TimeoutTask> it = tasks.values().iterator();
        while (it.hasNext()) {
            if (it.next().state.state == TimeoutState.FIRED) {
                it.remove();
            }
        }
    }
}
