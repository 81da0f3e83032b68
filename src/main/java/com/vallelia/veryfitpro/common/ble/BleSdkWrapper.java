package com.vallelia.veryfitpro.common.ble;

import com.google.gson.Gson;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.callback.BloodPressureMeasureCallBack;
import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.QueryStatusCallBack;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.callback.UnbindCallBack;
import com.vallelia.ble.common.CommandEncoder;
import com.vallelia.ble.protocol.handler.ProtocolHandler;
import com.vallelia.ble.protocol.model.AppExchangeDataIngPara;
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.vallelia.veryfitpro.util.UnitUtil;

/**
 * The app's one door to the SDK: hands each call on to BLEManager, LocalDataManager or the callback
 * dispatchers, and gives the screens non-null device info and unit codes.
 */
public class BleSdkWrapper {

    /** Debug switch of the test screen between the scale and plain weight. */
    public static boolean isSupportWeight;

    private static final Gson gson = new Gson();

    // ---- state ----

    public static boolean isConnected() {
        return BLEManager.isConnected();
    }

    public static boolean isBind() {
        return BLEManager.isBind();
    }

    public static String getBindMac() {
        return LocalDataManager.getBindMacAddress();
    }

    /** The function table last reported by the band; an empty one (nothing supported) before that. */
    public static SupportFunctionInfo getSupportFunctionInfo() {
        SupportFunctionInfo info = LocalDataManager.getSupportFunctionInfo();
        return info == null ? new SupportFunctionInfo() : info;
    }

    public static boolean isSupportGps() {
        return getSupportFunctionInfo().ex_gps;
    }

    public static Units getUnits() {
        Units units = LocalDataManager.getUnits();
        return units == null ? new Units() : units;
    }

    /** 1 km, 2 mile. */
    public static int getDistanceUnit() {
        return UnitUtil.getMode();
    }

    public static boolean isDistUnitKm() {
        return getDistanceUnit() == 1;
    }

    /** 1 kg, 2 lb, 3 st. */
    public static int getWeightUnit() {
        Units units = LocalDataManager.getUnits();
        return units == null || units.weight == 0 ? 1 : units.weight;
    }

    // ---- connection, bind, sync ----

    public static void connect(BLEDevice device) {
        BLEManager.connect(device);
    }

    public static void autoConnect() {
        BLEManager.autoConnect();
    }

    public static void disConnect() {
        BLEManager.disConnect();
    }

    public static void bind() {
        BLEManager.bind();
    }

    public static void unbind(UnbindCallBack.ICallBack callBack) {
        BLEManager.registerUnbindCallBack(callBack);
        BLEManager.unbind();
    }

    public static void syncAllData(SyncPara syncPara) {
        BLEManager.syncAllData(syncPara);
    }

    // ---- device info ----

    public static void getBasicInfo() {
        BLEManager.getBasicInfo();
    }

    public static void getFunctionTables(GetDeviceInfoCallBack.ICallBack callBack) {
        BLEManager.registerGetDeviceInfoCallBack(callBack);
        BLEManager.getFunctionTables();
    }

    public static void getLiveData() {
        BLEManager.getLiveData();
    }

    // ---- settings ----

    public static void setUserInfo(UserInfo userInfo) {
        BLEManager.setUserInfo(userInfo);
    }

    public static void setUserInfoPending(UserInfo userInfo) {
        BLEManager.setUserInfoPending(userInfo);
    }

    public static void setUnit(Units units) {
        BLEManager.setUnit(units);
    }

    /** Answered on OtherProtocolCallBack as SPO2 (event 162). */
    public static void setSPO2Param(SPO2Param param) {
        ProtocolHandler.sendData(CommandEncoder.toBytes(gson.toJson(param)), 162);
    }

    /** Answered on OtherProtocolCallBack as PRESSURE (event 163). */
    public static void setPressureParam(PressureParam param) {
        ProtocolHandler.sendData(CommandEncoder.toBytes(gson.toJson(param)), 163);
    }

    // The SDK offers no command yet for weather data, blood pressure adjust and measurement, and
    // the app-led workout exchange: these calls send nothing until it does.

    public static void setWeatherData(WeatherInfo weatherInfo) {
    }

    public static void setBloodPressureAdjustPara(int systolic, int diastolic) {
    }

    public static void queryBloodPressureAdjustResult() {
    }

    public static void startMeasureBloodPressure() {
    }

    public static void getBloodPressureData() {
    }

    public static void endMeasureBloodPressed() {
    }

    public static void appSwitchDataStart(AppExchangeDataStartPara para) {
    }

    public static void appSwitchDataIng(AppExchangeDataIngPara para) {
    }

    public static void appSwitchPause(int day, int hour, int minute, int second) {
    }

    public static void appSwitchRestore(int day, int hour, int minute, int second) {
    }

    public static void appSwitchDataEnd(int day, int hour, int minute, int second, int type,
                                        int durations, int calories, int distance, int isSave) {
    }

    public static void replyDeviceNoticeAppExchangeDataStop(DeviceNoticeAppExchangeDataStopAppReplyData data) {
    }

    public static void replyDeviceNoticeAppExchangeDataPause(DeviceNoticeAppExchangeDataPauseAppReplyData data) {
    }

    public static void replyDeviceNoticeAppExchangeDataResume(DeviceNoticeAppExchangeDataResumeAppReplyData data) {
    }

    public static void registerAppExchangeDataCallBack(AppExchangeDataCallBackWrapper callBack) {
    }

    public static void unregisterAppExchangeDataCallBack(AppExchangeDataCallBackWrapper callBack) {
    }

    public static void registerBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack callBack) {
    }

    public static void unregisterBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack callBack) {
    }

    // ---- listeners ----

    public static void registerConnectCallBack(ConnectCallBack.ICallBack callBack) {
        BLEManager.registerConnectCallBack(callBack);
    }

    public static void unregisterConnectCallBack(ConnectCallBack.ICallBack callBack) {
        BLEManager.unregisterConnectCallBack(callBack);
    }

    public static void registerBindCallBack(BindCallBack.ICallBack callBack) {
        BLEManager.registerBindCallBack(callBack);
    }

    public static void unregisterBindCallBack(BindCallBack.ICallBack callBack) {
        BLEManager.unregisterBindCallBack(callBack);
    }

    public static void unregisterUnbindCallBack(UnbindCallBack.ICallBack callBack) {
        BLEManager.unregisterUnbindCallBack(callBack);
    }

    public static void registerGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack callBack) {
        BLEManager.registerGetDeviceInfoCallBack(callBack);
    }

    public static void unregisterGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack callBack) {
        BLEManager.unregisterGetDeviceInfoCallBack(callBack);
    }

    public static void registerSettingCallBack(SettingCallBack.ICallBack callBack) {
        BLEManager.registerSettingCallBack(callBack);
    }

    public static void unregisterSettingCallBack(SettingCallBack.ICallBack callBack) {
        BLEManager.unregisterSettingCallBack(callBack);
    }

    public static void registerOtherProtocolCallBack(OtherProtocolCallBack.ICallBack callBack) {
        BLEManager.registerOtherProtocolCallBack(callBack);
    }

    public static void unregisterOtherProtocolCallBack(OtherProtocolCallBack.ICallBack callBack) {
        BLEManager.unregisterOtherProtocolCallBack(callBack);
    }

    public static void registerQueryStatusCallBack(QueryStatusCallBack.ICallBack callBack) {
        QueryStatusCallBack.register(callBack);
    }

    public static void unregisterQueryStatusCallBack(QueryStatusCallBack.ICallBack callBack) {
        QueryStatusCallBack.unregister(callBack);
    }

    public static void registerSyncConfigCallBack(SyncCallBack.IConfigCallBack callBack) {
        BLEManager.registerSyncConfigCallBack(callBack);
    }
}
