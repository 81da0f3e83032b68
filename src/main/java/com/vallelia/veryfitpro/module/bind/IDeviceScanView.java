/*
 * Callbacks a scan-and-bind screen implements so its presenter can ask it to turn on Bluetooth,
 * GPS or location, and can report found devices, connection progress, countdown progress and the
 * connect and bind results.
 */
package com.vallelia.veryfitpro.module.bind;

import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.base.IBaseView;

public interface IDeviceScanView extends IBaseView {

  void onNeedOpenBluetooth();

  void onNeedOpenGPS();

  void onNeedBluetoothPermission();

  void onNeedOpenLocation();

  void onScanPrepare();

  void scanFinished();

  void onFindOne(BLEDevice bleDevice);

  void connecting(BLEDevice bleDevice);

  void bindAutoProgress(int progress);

  void connectComplete(boolean isSuccess);

  void bindComplete(boolean isSuccess);

}
