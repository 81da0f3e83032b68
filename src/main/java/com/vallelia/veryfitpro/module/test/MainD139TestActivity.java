/*
 * Shows the stored last connected device's name, address and id in tv_msg, or "no device" when
 * none is stored; it is read once, in initData.
 */
package com.vallelia.veryfitpro.module.test;

import android.widget.TextView;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;

/**
 * Debug screen for the D139 band, opened from TestActivity: shows the last connected device.
 */
public class MainD139TestActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main_d139_test;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle("D139");
        // Read from local storage, so it may name a device that is no longer connected.
        BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
        ((TextView) findViewById(R.id.tv_msg)).setText(device == null ? "no device"
                : device.mDeviceName + " " + device.mDeviceAddress + " id:" + device.mDeviceId);
    }
}
