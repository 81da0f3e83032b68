/*
 * Keeps at most one delayed reconnect pending on the given Handler. start() calls stop() first, so
 * a repeated start replaces the pending ReconnectTask rather than adding a second one, then clears
 * the stop flag and posts the new task ten seconds out.
 */
package com.vallelia.ble.bluetooth.connection;

import android.os.Handler;

/**
 * Schedules a ReconnectTask after the link is lost; stop() cancels it.
 */
class ReconnectManager {
    static final int RECONNECT_DELAY_MS = 10000;
    /**
     * Static, so every instance shares the one pending task.
     */
    static Runnable task;
    boolean isStopTask;
    final BleConnector connection;
    private final Handler handler;

    ReconnectManager(BleConnector connection, Handler handler) {
        this.connection = connection;
        this.handler = handler;
    }

    void start() {
        stop();
        isStopTask = false;
        task = new ReconnectTask(this);
        handler.postDelayed(task, RECONNECT_DELAY_MS);
    }

    void stop() {
        isStopTask = true;
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
