/*
 * Listens for the adapter state broadcast and posts an event only for the final on and off states.
 */
package com.vallelia.veryfitpro.module.home;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.EventBusHelper;

/**
 * Hands Bluetooth turning on (300: reconnect and sync) and off (301: link off) to the app.
 */
public class BleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing extra yields ERROR, which matches neither branch, so nothing is posted;
            // the turning-on and turning-off states are ignored the same way.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            DebugLog.d("bluetooth state:" + state);
            if (state == BluetoothAdapter.STATE_ON) {
                EventBusHelper.post(300);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                EventBusHelper.post(301);
            }
        }
    }
}
