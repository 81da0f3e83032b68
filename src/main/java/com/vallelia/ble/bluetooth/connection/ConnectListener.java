/*
 * Callbacks for a band's link coming up or going down.
 */
package com.vallelia.ble.bluetooth.connection;

import com.vallelia.ble.bluetooth.device.BLEDevice;

public interface ConnectListener {
    void onConnected();

    void onDisconnected(BLEDevice device);
}
