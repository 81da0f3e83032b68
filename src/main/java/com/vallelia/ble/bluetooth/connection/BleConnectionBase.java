/*
 * Bridges the GATT connection layer to a ConnectListener: connect and disconnect events go to the
 * listener, with a connect first recorded in DeviceRecorder, and writes go through sendData. State
 * changes and disconnect make the same ProtocolHandler.stop call, and disconnect then closes the
 * connection.
 */
package com.vallelia.ble.bluetooth.connection;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.handler.ProtocolHandler;

abstract class BleConnectionBase extends GattConnection implements BleConnector {
    /**
     * Used without a null check, since onConnected and onDisconnected call it directly.
     */
    ConnectListener listener;

    BleConnectionBase(ConnectListener connectListener) {
        super();
        this.listener = connectListener;
    }

    @Override
    public String getAddress() {
        BLEDevice device = getDevice();
        // Returns an empty string rather than null when there is no device, so callers can use the
        // result as is.
        if (device == null) return "";
        return device.mDeviceAddress;
    }

    @Override
    protected void onConnected(BLEDevice device) {
        com.vallelia.ble.bluetooth.DeviceRecorder.onDeviceConnected(device);
        listener.onConnected();
    }

    @Override
    protected void onDisconnected(BLEDevice device) {
        listener.onDisconnected(device);
    }

    @Override
    public boolean isReady() {
        return isConnected();
    }

    @Override
    protected void onStateChanged(int state, int newStateCode) {
        super.onStateChanged(state, newStateCode);
        ProtocolHandler.stop(9216, 2);
    }

    @Override
    public void write(byte[] write) {
        sendData(write, false);
    }

    @Override
    public void onDeviceFound(BLEDevice device) {
    }

    @Override
    public void onDeviceFoundWithTime(final BLEDevice device, long scanTime) {
    }

    @Override
    public void disconnect() {
        // Protocol handling stops before close, the same call onStateChanged makes.
        ProtocolHandler.stop(9216, 2);
        close();
    }

    @Override
    public void onStringEvent(String action, boolean isNormalConnection) {
    }
}
