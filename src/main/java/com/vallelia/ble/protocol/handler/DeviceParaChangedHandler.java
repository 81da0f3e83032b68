/*
 * Turns device-parameter-change events into callbacks. handleData acts only on event type 577: it
 * decodes the payload bytes to a JSON string through CommandEncoder, parses it with Gson into
 * DeviceChangedPara and passes the result to DeviceParaChangedCallBack. isDeviceParaChanged tests
 * for the same type, so a dispatcher can route events here. Status reports are accepted but
 * ignored.
 */
package com.vallelia.ble.protocol.handler;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallelia.ble.callback.DeviceParaChangedCallBack;
import com.vallelia.ble.common.CommandEncoder;
import com.vallelia.ble.logs.LogTool;
import com.vallelia.ble.protocol.model.DeviceChangedPara;

/**
 * 设备参数变化事件处理
 */
final class DeviceParaChangedHandler {

    public static void handleStatus(int evtType, int errorCode, int msgId) {
    }

    public static void handleData(int evtType, byte[] params, int paramsLen) {
        switch (evtType) {
            case 577:
                parseChangedPara(params);
                break;
            default:
                break;
        }
    }

    private static void parseChangedPara(byte[] data) {
        String jsonString = CommandEncoder.bytesToString(data);
        // An empty decoded string is logged and no callback fires.
        if (TextUtils.isEmpty(jsonString)) {
            LogTool.logError("DeviceParaChangedHandler", "jsonString is null");
        } else {
            DeviceChangedPara para = new Gson().fromJson(jsonString, DeviceChangedPara.class);
            DeviceParaChangedCallBack.onChanged(para);
        }
    }

    static boolean isDeviceParaChanged(int evtType) {
        return evtType == 577;
    }
}
