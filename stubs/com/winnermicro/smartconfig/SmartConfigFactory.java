package com.winnermicro.smartconfig;

import android.content.Context;
import android.net.wifi.WifiManager;

import wifidevice.WifiDevice;

/** Stand-in for the WinnerMicro smart-config factory: its sender puts the phone's network name and the password on the air to the device stand-ins. */
public class SmartConfigFactory {

    public ISmartConfig createSmartConfig(ConfigType type, final Context context) {
        return new ISmartConfig() {
            @Override
            public void startConfig(String pwd) {
                String ssid = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
                WifiDevice.onAir(ssid.replace("\"", ""), pwd);
            }

            @Override
            public void stopConfig() {
            }
        };
    }
}
