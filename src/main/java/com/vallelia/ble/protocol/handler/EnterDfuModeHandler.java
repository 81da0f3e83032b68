/*
 * Reports the outcome of a request to enter DFU mode. isDfuEvent accepts event types 400 and 401.
 * handleDfuResult maps the error code to EnterDfuModeCallback: 0 is success, 1 to 3 each name a
 * specific failure, and any other code falls back to PARA_OTHER. Payload data is ignored.
 */
package com.vallelia.ble.protocol.handler;

import com.vallelia.ble.callback.EnterDfuModeCallback;

/**
 * 进入DFU模式
 */
final class EnterDfuModeHandler {

    public static boolean isDfuEvent(int evtType) {
        return evtType == 400 || evtType == 401;
    }

    public static void handleDfuResult(int evtType, int errorCode, int msgId) {
        switch (errorCode) {
            case 0:
                EnterDfuModeCallback.onEnterDfuSuccess();
                break;
            case 1:
                EnterDfuModeCallback.onEnterDfuFailed(EnterDfuModeCallback.DfuError.LOW_BATTERY);
                break;
            case 2:
                EnterDfuModeCallback.onEnterDfuFailed(EnterDfuModeCallback.DfuError.DEVICE_NOT_SUPPORT);
                break;
            case 3:
                EnterDfuModeCallback.onEnterDfuFailed(EnterDfuModeCallback.DfuError.PARA_ERROR);
                break;
            default:
                EnterDfuModeCallback.onEnterDfuFailed(EnterDfuModeCallback.DfuError.PARA_OTHER);
                break;
        }
    }

    public static void handleDfuData(int evtType, byte[] params, int paramsLen) {

    }
}
