/*
 * Turns device replies to setting commands into SettingCallBack results and decodes the
 * blood-pressure adjustment reply. isSettingEvent lets a dispatcher pick out setting events,
 * handleSettingResult maps an event type to a SettingType, and notifySettingCallBack reports true
 * only for error code 0. For event 126 a JSON payload can also arrive; handleBloodAdjustData
 * parses it into BloodPressureAdjustDeviceReplyInfo and forwards the converted result to
 * QueryStatusCallBack.
 */
package com.vallelia.ble.protocol.handler;

import com.google.gson.Gson;
import com.vallelia.ble.callback.QueryStatusCallBack;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.common.CommandEncoder;
import com.vallelia.ble.protocol.model.BloodPressureAdjustDeviceReplyInfo;

/**
 * 各种设置结果
 */
final class SettingHandler {

    public static void handleSettingResult(int evtType, int errorCode, int msgId) {
        // Each mapped case assigns type and breaks, and the default returns, so type is always set
        // before the callback. For example, event 116 gives NOT_DISTURB, and error code 0 then
        // reports onSetResult(true, NOT_DISTURB).
        SettingCallBack.SettingType type;

        switch (evtType) {
            case 107:
                type = SettingCallBack.SettingType.USER_INFO;
                break;
            case 105:
                type = SettingCallBack.SettingType.GOAL;
                break;
            case 3:
                type = SettingCallBack.SettingType.ALARM;
                break;
            case 101:
                type = SettingCallBack.SettingType.LONG_SIT;
                break;
            case 108:
                type = SettingCallBack.SettingType.UNIT;
                break;
            case 102:
                type = SettingCallBack.SettingType.ANTI_LOST_MODE;
                break;
            case 112:
                type = SettingCallBack.SettingType.HEART_RATE_INTERVAL;
                break;
            case 113:
                type = SettingCallBack.SettingType.HEART_RATE_MEASURE_MODE;
                break;
            case 115:
                type = SettingCallBack.SettingType.ONE_KEY_RESET;
                break;
            case 114:
                type = SettingCallBack.SettingType.UP_HAND_GESTURE;
                break;
            case 154:
                type = SettingCallBack.SettingType.SCREEN_BRIGHTNESS;
                break;
            case 119:
                type = SettingCallBack.SettingType.ONE_KEY_SOS;
                break;
            case 116:
                type = SettingCallBack.SettingType.NOT_DISTURB;
                break;
            case 104:
                type = SettingCallBack.SettingType.TIME;
                break;
            case 118:
                type = SettingCallBack.SettingType.DISPLAY_MODE;
                break;
            case 109:
                type = SettingCallBack.SettingType.HAND_MODE;
                break;
            case 103:
                type = SettingCallBack.SettingType.FIND_PHONE_SWITCH;
                break;
            case 117:
                type = SettingCallBack.SettingType.MUSIC_SWITCH;
                break;
            case 124:
                type = SettingCallBack.SettingType.DIAL_PLATE;
                break;
            case 125:
                type = SettingCallBack.SettingType.SHORTCUT;
                break;
            case 165:
                type = SettingCallBack.SettingType.WALK_REMINDER;
                break;
            case 166:
                type = SettingCallBack.SettingType.BREATHE_TRAIN;
                break;
            case 126:
                type = SettingCallBack.SettingType.BLOOD_ADJUST;
                break;
            case 150:
                type = SettingCallBack.SettingType.WEATHER_SWITCH;
                break;
            case 151:
                type = SettingCallBack.SettingType.QUICK_SPORT_MODE;
                break;
            case 152:
                type = SettingCallBack.SettingType.SLEEP_MONITORING_TIME_RANGE;
                break;
            default:
                // Event types without a case here return without any callback, including several
                // that isSettingEvent accepts, such as 100, 106, 110, 111, 122 and 123.
                return;
        }
        notifySettingCallBack(errorCode, type);
    }

    private static void notifySettingCallBack(int errorCode, SettingCallBack.SettingType type) {
        // Any nonzero error code is reported only as false; the code itself is not passed on.
        if (errorCode == 0) {
            SettingCallBack.onSetResult(true, type);
        } else {
            SettingCallBack.onSetResult(false, type);
        }
    }

    public static void handleBloodAdjustData(int evtType, byte[] params, int paramsLen) {
        // Event 126 also appears in handleSettingResult, so a blood-adjust command can yield both
        // a set result with BLOOD_ADJUST and, when a payload comes, this decoded reply.
        if (evtType == 126) {
            // The paramsLen argument is not used; the whole array is decoded.
            String jsonString = CommandEncoder.bytesToString(params);
            BloodPressureAdjustDeviceReplyInfo info = new Gson().fromJson(jsonString, BloodPressureAdjustDeviceReplyInfo.class);
            // A null parse result is dropped without calling QueryStatusCallBack.
            if (info != null) {
                QueryStatusCallBack.onQueryBloodAdjustResult(info.toResult());
            }
        }
    }

    /**
     * The accepted set is wider than the cases handleSettingResult maps; a type that returns true
     * here still needs a case there to reach the listener.
     */
    static boolean isSettingEvent(int evtType) {
        boolean isSetting;
        switch (evtType) {
            case 100:
            case 106:
            case 110:
            case 111:
            case 113:
            case 122:
            case 123:
            case 107:
            case 105:
            case 3:
            case 108:
            case 102:
            case 112:
            case 115:
            case 114:
            case 154:
            case 119:
            case 116:
            case 104:
            case 118:
            case 109:
            case 103:
            case 117:
            case 124:
            case 125:
            case 165:
            case 166:
            case 126:
            case 150:
            case 151:
            case 152:
            case 101:
                isSetting = true;
                break;
            default:
                isSetting = false;
                break;
        }
        return isSetting;
    }
}
