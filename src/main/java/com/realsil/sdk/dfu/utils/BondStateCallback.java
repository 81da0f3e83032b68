/*
 * Filters bond state events from the Bluetooth layer down to the device the connection currently
 * targets. Matching changes are passed to the connection's handleBondStateChanged, and any others
 * are only logged; connection state changes go no further than the superclass.
 */
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothDevice;

import com.realsil.sdk.core.bluetooth.BluetoothDeviceCallback;

import sdk.support.core.util.log.Logger;

/**
 * Forwards bond state changes of the device currently handled by the connection.
 */
public class BondStateCallback extends BluetoothDeviceCallback {
    public final DfuBaseConnection controller;

    public BondStateCallback(DfuBaseConnection controller) {
        this.controller = controller;
    }

    @Override
    public void onConnectionStateChanged(BluetoothDevice device, int state) {
        super.onConnectionStateChanged(device, state);
    }

    @Override
    public void onBondStateChanged(BluetoothDevice device, int state) {
        super.onBondStateChanged(device, state);

        // The address is read again on each event, so the filter follows whatever address the
        // connection holds at that moment; while it is null, every bond change is dropped without
        // logging.
        String deviceAddress = controller.deviceAddress;
        if (deviceAddress != null) {
            if (!deviceAddress.equals(device.getAddress())) {
                Logger.debug("配对设备和当前连接设备不一致");
            } else {
                controller.handleBondStateChanged(state);
            }
        }
    }
}
