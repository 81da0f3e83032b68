/*
 * Logs each outcome of a device bind to the BLE info log path. Only onSuccess and onFailed
 * unregister this instance through BleSdkWrapper; onCancel, onReject and onNeedAuth just log, so
 * it stays registered after those events.
 */
package com.vallelia.veryfitpro.common.ble;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.veryfitpro.Constants;

public class BindCallBackWrapper implements BindCallBack.ICallBack {
    @Override
    public void onSuccess() {
        String msg = "bind onSuccess ";
        LogUtil.dAndSave(msg, Constants.BLE_INFO_PATH);
        BleSdkWrapper.unregisterBindCallBack(this);
    }

    @Override
    public void onFailed(BindCallBack.BindFailedError bindFailedError) {
        // String concatenation prints a null error as the text null instead of throwing.
        String msg = "bind onFailed " + bindFailedError;
        LogUtil.dAndSave(msg, Constants.BLE_INFO_PATH);
        BleSdkWrapper.unregisterBindCallBack(this);
    }

    @Override
    public void onCancel() {
        String msg = "bind onCancel ";
        LogUtil.dAndSave(msg, Constants.BLE_INFO_PATH);
    }

    @Override
    public void onReject() {
        String msg = "bind onReject ";
        LogUtil.dAndSave(msg, Constants.BLE_INFO_PATH);
    }

    @Override
    public void onNeedAuth() {
        String msg = "bind onNeedAuth ";
        LogUtil.dAndSave(msg, Constants.BLE_INFO_PATH);
    }
}
