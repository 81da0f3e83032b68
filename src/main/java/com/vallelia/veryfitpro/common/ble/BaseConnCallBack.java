/*
 * Logs every connection event from the BLE library to the BLE info log path through
 * LogUtil.dAndSave. On a successful connection and on a broken link it also calls setNotify on the
 * NotificationHelper singleton, so that refresh runs on both the connect and the disconnect side.
 * No method here unregisters the callback or changes connection state.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.util.NotificationHelper;

public class BaseConnCallBack implements ConnectCallBack.ICallBack {
    @Override
    public void onConnectStart() {
        // The start and connecting messages append this object's toString, so each log line can be
        // matched to the callback instance that wrote it.
        String msg = "onConnectStart " + this.toString();
        LogUtil.dAndSave(msg, Constants.BLE_INFO_PATH);

    }

    @Override
    public void onConnecting() {
        String msg = "onConnecting " + this.toString();
        LogUtil.dAndSave(msg, Constants.BLE_INFO_PATH);

    }

    @Override
    public void onConnectSuccess() {
        String msg = "onConnectSuccess";
        LogUtil.dAndSave(msg + this.toString(), Constants.BLE_INFO_PATH);
        NotificationHelper.getInstance().setNotify();

    }

    @Override
    public void onConnectFailed() {
        String msg = "onConnectFailed";
        LogUtil.dAndSave(msg, Constants.BLE_INFO_PATH);

    }

    @Override
    public void onConnectBreak() {
        String msg = "onConnectBreak";
        LogUtil.dAndSave(msg, Constants.BLE_INFO_PATH);
        NotificationHelper.getInstance().setNotify();



    }

    @Override
    public void onInDfuMode(BLEDevice bleDevice) {
        // bleDevice must be non-null because its toString is called to build the message.
        String msg = "onInDfuMode:" + bleDevice.toString();
        LogUtil.dAndSave(msg, Constants.BLE_INFO_PATH);

    }

    @Override
    public void onInitCompleted() {
        String msg = "onInitCompleted";
        LogUtil.dAndSave(msg, Constants.BLE_INFO_PATH);

    }
}
