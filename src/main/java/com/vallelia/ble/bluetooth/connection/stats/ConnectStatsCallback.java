/*
 * Receives connection-statistics events: connect start and success, GATT state changes and errors,
 * discovery and notify-enable failures, and log flushing.
 */
package com.vallelia.ble.bluetooth.connection.stats;

public interface ConnectStatsCallback {
    void onBoundDeviceNotFound();

    void onGattStateChanged(int status, int newState);

    void onServiceDiscoveryFailed();

    void onGattError(int status, int stateCode);

    void onNormalNotifyEnableFailed();

    void onHealthNotifyEnableFailed();

    void flushLog();

    void onConnectStart();

    void onConnectSuccess();
}
