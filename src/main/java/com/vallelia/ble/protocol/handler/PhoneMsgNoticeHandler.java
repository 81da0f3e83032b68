/*
 * Maps phone call events from the device to PhoneMsgNoticeCallBack: 410 while a call is ringing or
 * in progress, 411 when it ends and 412 when it is hung up. isPhoneMsgEvent also accepts 413 and
 * 414, which handlePhoneMsgNotice lets fall to its default case without a callback. Error codes
 * and payloads are not read.
 */
package com.vallelia.ble.protocol.handler;

import com.vallelia.ble.callback.PhoneMsgNoticeCallBack;

/**
 * 手机端及时通信协议，手机通知设备处理arm做的相应的ui界面展示
 */

final class PhoneMsgNoticeHandler {

    public static void handlePhoneMsgNotice(int evtType, int errorCode, int msgId) {
        switch (evtType) {
            //来电话或通话中
            case 410:
                PhoneMsgNoticeCallBack.onCalling();
                break;
            //通话结束
            case 411:
                PhoneMsgNoticeCallBack.onCallEnded();
                break;
            //挂断电话
            case 412:
                PhoneMsgNoticeCallBack.onCallHungUp();
                break;
            default:
                break;
        }
    }

    public static void handlePhoneMsgData(int evtType, byte[] params, int paramsLen) {

    }

    static boolean isPhoneMsgEvent(int evtType) {
        boolean isPhoneMsg;
        switch (evtType) {
            case 410:
            case 411:
            case 412:
            case 413:
            case 414:
                isPhoneMsg = true;
                break;
            default:
                isPhoneMsg = false;
                break;
        }
        return isPhoneMsg;
    }
}
