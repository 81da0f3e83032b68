/*
 * Listener for ScanDeviceTask: scan start, each new device, the final list, a failure, or what the
 * user must enable first.
 */
package com.id.app.comm.lib.device.scan;

import com.vallelia.ble.bluetooth.device.BLEDevice;

import java.util.List;

public interface IScanDeviceListener {

    void onStart();

    void onFindOne(BLEDevice device);

    void onFinished(List<BLEDevice> devices);

    void onFailed();

    void onNeedOpenBluetooth();

    void onNeedOpenGPS();

    void onNeedOpenLocation();

    void onNeedBluetoothPermission();
}
