package com.xlwtech.util;

import wifidevice.WifiDevice;

/** Stand-in for the XLW device library: its smart config puts the network's name and password on the air to the device stand-ins. */
public class XlwDevice {
    private static final XlwDevice INSTANCE = new XlwDevice();

    public interface XlwDeviceListener {
        boolean onSmartFound(String mac, String ip, String version, String capability, String extend);

        boolean onSearchFound(String mac, String ip, String version, String capability, String extend);

        void onStatusChange(String mac, int status);

        void onReceive(String mac, byte[] data, int length);

        void onSendError(String mac, int sn, int err);
    }

    public static XlwDevice getInstance() {
        return INSTANCE;
    }

    public void SetXlwDeviceListener(XlwDeviceListener listener) {
    }

    public void SmartConfigStart(String ssid, String pwd, int timeout) {
        WifiDevice.onAir(ssid, pwd);
    }

    public void SmartConfigStop() {
    }
}
