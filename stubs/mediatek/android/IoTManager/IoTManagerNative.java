package mediatek.android.IoTManager;

import wifidevice.WifiDevice;

/** Stand-in for the MediaTek smart-connection library: puts the network's name and password on the air to the device stand-ins. */
public class IoTManagerNative {

    public int InitSmartConnection() {
        return 0;
    }

    public int StartSmartConnection(String ssid, String pwd, String target, byte authMode) {
        WifiDevice.onAir(ssid, pwd);
        return 0;
    }

    public int StopSmartConnection() {
        return 0;
    }
}
