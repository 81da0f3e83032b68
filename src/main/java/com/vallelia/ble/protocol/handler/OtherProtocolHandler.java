/*
 * Reports the success or failure of six further device settings, event types 159 to 164, to
 * OtherProtocolCallBack. handleOtherSetting maps each event type to a SettingType, and
 * notifySettingResult turns the error code into a boolean, so the listener gets one call per
 * result. isOtherSettingEvent recognises the same six types so a dispatcher can route them here.
 * Payload data is accepted but ignored.
 */
package com.vallelia.ble.protocol.handler;

import com.vallelia.ble.callback.OtherProtocolCallBack;

public class OtherProtocolHandler {

    public static void handleOtherSetting(int evtType, int errorCode, int msgId) {
        // Types outside 159 to 164 match no case and produce no callback.
        switch (evtType) {
            //设置生理周期
            case 159:
                notifySettingResult(errorCode, OtherProtocolCallBack.SettingType.MENSTRUAL);
                break;
            //生理周期提醒
            case 160:
                notifySettingResult(errorCode, OtherProtocolCallBack.SettingType.MENSTRUAL_REMIND);
                break;
            //用户设置卡路里、距离目标值
            case 161:
                notifySettingResult(errorCode, OtherProtocolCallBack.SettingType.CALORIE_DISTANCE_GOAL);
                break;
            //设置血氧测量
            case 162:
                notifySettingResult(errorCode, OtherProtocolCallBack.SettingType.SPO2);
                break;
            //设置压力测量
            case 163:
                notifySettingResult(errorCode, OtherProtocolCallBack.SettingType.PRESSURE);
                break;
            //设置运动项目排序
            case 164:
                notifySettingResult(errorCode, OtherProtocolCallBack.SettingType.SPORT_MODE_SORT);
                break;
        }
    }

    private static void notifySettingResult(int errorCode, OtherProtocolCallBack.SettingType type) {
        // Only code 0 counts as success; any other value, negative included, reports false. For
        // example, code 2 for type 162 gives onSetCallBack(false, SPO2).
        if (errorCode == 0) {
            OtherProtocolCallBack.onSetCallBack(true, type);
        } else {
            OtherProtocolCallBack.onSetCallBack(false, type);
        }
    }

    public static void handleOtherData(int evtType, byte[] params, int paramsLen) {

    }


    static boolean isOtherSettingEvent(int evtType) {
        boolean isOther;
        switch (evtType) {
            case 159:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
                isOther = true;
                break;
            default:
                isOther = false;
                break;
        }
        return isOther;
    }
}
