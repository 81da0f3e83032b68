/*
 * Runnable that triggers one reconnect through its ReconnectManager's connection, but only while
 * the manager's static task is set and its isStopTask flag is false; otherwise it only logs which
 * check stopped it.
 */
package com.vallelia.ble.bluetooth.connection;

import com.vallelia.ble.bluetooth.log.ConnectLogTag;
import com.vallelia.ble.logs.LogTool;

class ReconnectTask implements Runnable {
    final ReconnectManager owner;

    ReconnectTask(ReconnectManager connectionBase) {
        owner = connectionBase;
    }

    @Override
    public void run() {
        if (ReconnectManager.task == null) {
            LogTool.log(ConnectLogTag.TAG, "[ReconnectTask] mTask = null");
        } else if (owner.isStopTask) {
            LogTool.log(ConnectLogTag.TAG, "[ReconnectTask] isStopTask = true");
        } else {
            LogTool.d(ConnectLogTag.TAG, "[ReconnectTask] to try");
            owner.connection.reconnect();
        }
    }
}
