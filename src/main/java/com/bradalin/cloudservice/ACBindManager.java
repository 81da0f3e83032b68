package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceSecurityMode;

import wifidevice.WifiDevice;

/**
 * Stand-in for the cloud's bind data of the user's devices: the AES key of each device that uses
 * one, as the cloud holds it for a device that joined the network the phone set up for it.
 */
public class ACBindManager {

    public String getAESKey(String physicalId, ACDeviceSecurityMode mode) {
        if (mode == ACDeviceSecurityMode.NO_SECURITY) {
            return null;
        }
        return WifiDevice.cloudKey(physicalId);
    }
}
