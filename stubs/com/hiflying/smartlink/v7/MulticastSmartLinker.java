package com.hiflying.smartlink.v7;

import android.content.Context;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;

import wifidevice.WifiDevice;

/** Stand-in for the HiFlying SmartLink sender: puts the network's name and password on the air to the device stand-ins. */
public class MulticastSmartLinker implements ISmartLinker {
    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }

    @Override
    public void start(Context context, String pwd, String ssid) {
        WifiDevice.onAir(ssid, pwd);
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
    }

    @Override
    public void stop() {
    }
}
