/*
 * Adapter with an empty body for every IScanDeviceListener method.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.device.scan.IScanDeviceListener;
import com.vallelia.ble.bluetooth.device.BLEDevice;

import java.util.List;

/**
 * Because nothing runs in any callback, an instance ignores all scan events, and a subclass can
 * override just the ones it handles.
 */
public class IScanDeviceListenerWrapper implements IScanDeviceListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onNeedBluetoothPermission() {

    }

    @Override
    public void onNeedOpenBluetooth() {

    }

    @Override
    public void onNeedOpenGPS() {

    }

    @Override
    public void onNeedOpenLocation() {

    }

    @Override
    public void onFindOne(BLEDevice bleDevice) {

    }

    @Override
    public void onFinished(List<BLEDevice> bleDeviceList) {

    }

    @Override
    public void onFailed() {

    }
}
