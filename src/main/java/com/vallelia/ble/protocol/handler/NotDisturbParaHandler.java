/*
 * Delivers the device's do-not-disturb settings for event type 316 to GetDeviceParaCallBack. The
 * settings arrive by two routes: handleNotDisturbData parses a JSON payload into NotDisturbPara,
 * while handleGetInfoResult acts only on a non-success error code, logging it and reporting null.
 * Both routes meet in parseNotDisturbPara, which chooses between reporting failure and parsing
 * according to the error code it is given.
 */
package com.vallelia.ble.protocol.handler;

import com.google.gson.Gson;
import com.vallelia.ble.callback.GetDeviceParaCallBack;
import com.vallelia.ble.common.CommandEncoder;
import com.vallelia.ble.logs.LogTool;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.veryfit.multi.nativeprotocol.ErrorCode;

final class NotDisturbParaHandler {
    /**
     * 处理获取信息结果
     *
     * @param evtType   evtType
     * @param errorCode errorCode
     * @param msgId     msgId
     */
    public static void handleGetInfoResult(int evtType, int errorCode, int msgId) {
        // A successful result does nothing here; the settings then come through
        // handleNotDisturbData.
        if (ErrorCode.fromCode(errorCode) != ErrorCode.SUCCESS) {
            LogTool.logError("IDO_CMD", "[GET_INFO] get info failed! evt_type =" + evtType + ", errorCode = " + ErrorCode.fromCode(errorCode));
            switch (evtType) {
                case 316:
                    parseNotDisturbPara(null, errorCode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理数据
     *
     * @param evtType   evtType
     * @param params    params
     * @param paramsLen paramsLen
     */
    public static void handleNotDisturbData(int evtType, byte[] params, int paramsLen) {
        switch (evtType) {
            case 316:
                // A payload comes only with success (code 0); failures arrive as results.
                parseNotDisturbPara(params, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The result path passes null data together with a failing code, so a null array takes the
     * failure branch and never reaches the decoding step.
     */
    private static void parseNotDisturbPara(byte[] data, int errorCode) {
        if (ErrorCode.fromCode(errorCode) != ErrorCode.SUCCESS) {
            //Get do not disturb failed
            GetDeviceParaCallBack.onGetDoNotDisturbPara(null);
        } else {
            String jsonString = CommandEncoder.bytesToString(data);
            NotDisturbPara para = new Gson().fromJson(jsonString, NotDisturbPara.class);
            GetDeviceParaCallBack.onGetDoNotDisturbPara(para);
        }
    }

    public static boolean isNotDisturbEvent(int evtType) {
        return evtType == 316;
    }
}
