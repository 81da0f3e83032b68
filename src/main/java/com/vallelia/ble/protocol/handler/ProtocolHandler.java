/*
 * Wraps the static Protocol calls one-for-one and returns their codes unchanged. It also installs
 * a single listener that fans events out to the handler classes. That listener is set in the
 * static initializer, so no event is routed until this class is first loaded by a call or field
 * access. sdkListener is the only mutable state: it starts null, and setSdkListener replaces it,
 * so one SDK listener is attached at a time.
 */
package com.vallelia.ble.protocol.handler;

import com.veryfit.multi.nativeprotocol.Protocol;

/**
 * Between the SDK and the native protocol library: sends commands and routes each result or
 * data event to the handler whose is...Event accepts it; the rest go to the SDK listener. Every
 * result reaches the SDK listener first, so a setting the band accepted is stored before the app
 * hears of it.
 */
public class ProtocolHandler {

    /**
     * Null until setSdkListener runs. Each use below checks for null, so events that arrive
     * earlier reach only the handlers.
     */
    private static Protocol.Listener sdkListener;

    /**
     * A single instance for the life of the class. The else-if chains give each event type to the
     * first predicate that accepts it. If two predicates ever accepted the same type, only the
     * earlier handler would see it.
     */
    private static final Protocol.Listener router = new Protocol.Listener() {
        @Override
        public void onResult(int evtType, int errorCode, int msgId) {
            if (sdkListener != null) {
                sdkListener.onResult(evtType, errorCode, msgId);
            }
            // The handlers run after the SDK callback returns. A result that none of these
            // predicates accepts is handled only by the SDK listener.
            if (SettingHandler.isSettingEvent(evtType)) {
                SettingHandler.handleSettingResult(evtType, errorCode, msgId);
            } else if (OtherProtocolHandler.isOtherSettingEvent(evtType)) {
                OtherProtocolHandler.handleOtherSetting(evtType, errorCode, msgId);
            } else if (EnterDfuModeHandler.isDfuEvent(evtType)) {
                EnterDfuModeHandler.handleDfuResult(evtType, errorCode, msgId);
            } else if (RebootHandler.isRebootEvent(evtType)) {
                RebootHandler.handleRebootResult(evtType, errorCode, msgId);
            } else if (PhoneMsgNoticeHandler.isPhoneMsgEvent(evtType)) {
                PhoneMsgNoticeHandler.handlePhoneMsgNotice(evtType, errorCode, msgId);
            } else if (NotDisturbParaHandler.isNotDisturbEvent(evtType)) {
                NotDisturbParaHandler.handleGetInfoResult(evtType, errorCode, msgId);
            } else if (DeviceParaChangedHandler.isDeviceParaChanged(evtType)) {
                DeviceParaChangedHandler.handleStatus(evtType, errorCode, msgId);
            }
        }

        @Override
        public void onData(int evtType, byte[] params, int paramsLen) {
            // Unlike onResult, the SDK listener gets data only when no handler claims it. A
            // setting event's data goes to the blood-adjust handler.
            if (SettingHandler.isSettingEvent(evtType)) {
                SettingHandler.handleBloodAdjustData(evtType, params, paramsLen);
            } else if (OtherProtocolHandler.isOtherSettingEvent(evtType)) {
                OtherProtocolHandler.handleOtherData(evtType, params, paramsLen);
            } else if (EnterDfuModeHandler.isDfuEvent(evtType)) {
                EnterDfuModeHandler.handleDfuData(evtType, params, paramsLen);
            } else if (RebootHandler.isRebootEvent(evtType)) {
                RebootHandler.handleRebootData(evtType, params, paramsLen);
            } else if (PhoneMsgNoticeHandler.isPhoneMsgEvent(evtType)) {
                PhoneMsgNoticeHandler.handlePhoneMsgData(evtType, params, paramsLen);
            } else if (NotDisturbParaHandler.isNotDisturbEvent(evtType)) {
                NotDisturbParaHandler.handleNotDisturbData(evtType, params, paramsLen);
            } else if (DeviceParaChangedHandler.isDeviceParaChanged(evtType)) {
                DeviceParaChangedHandler.handleData(evtType, params, paramsLen);
            } else if (sdkListener != null) {
                sdkListener.onData(evtType, params, paramsLen);
            }
        }
    };

    static {
        // Runs once when the class initializes, before any static method body here, so calling any
        // wrapper is enough to start routing. router is already built at this point because its
        // initializer appears above.
        Protocol.setListener(router);
    }

    /** The SDK's own answers (bind, sync, device info, GPS, band controls) and every result. */
    public static void setSdkListener(Protocol.Listener listener) {
        sdkListener = listener;
    }

    /**
     * Each wrapper returns the library's code as is; what the code means is defined by Protocol,
     * not here.
     */
    public static int sendData(byte[] data, int code) {
        return Protocol.sendData(data, code);
    }

    public static int sendCommand(int type, int cmd) {
        return Protocol.sendCommand(type, cmd);
    }

    public static void stop(int type, int cmd) {
        Protocol.stop(type, cmd);
    }

    public static int queryGpsStatus() {
        return Protocol.queryGpsStatus();
    }

    public static int queryGpsParam(int paramType) {
        return Protocol.queryGpsParam(paramType);
    }

    public static int parseGpsPacket(byte[] data, int length) {
        return Protocol.parseGpsPacket(data, length);
    }

    public static boolean isGpsReady() {
        return Protocol.isGpsReady();
    }

    public static int getGpsSyncState() {
        return Protocol.getGpsSyncState();
    }

    public static int getGpsDataLength() {
        return Protocol.getGpsDataLength();
    }

    public static int getGpsHotStartState() {
        return Protocol.getGpsHotStartState();
    }

    public static int getGpsRunState() {
        return Protocol.getGpsRunState();
    }
}
