/*
 * Runnable that asks its ConnectionManager to connect to the target ConnectTarget.get() returns at
 * run time, passing true.
 */
package com.vallelia.ble.bluetooth.connection;

import com.vallelia.ble.bluetooth.ConnectTarget;

class ConnectTask implements Runnable {
    final ConnectionManager connection;

    ConnectTask(ConnectionManager manager) {
        connection = manager;
    }

    @Override
    public void run() {
        this.connection.connect(ConnectTarget.get(), true);
    }
}
