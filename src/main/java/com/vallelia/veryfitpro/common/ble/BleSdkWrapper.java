/*
 * Static pass-through from the app to the SDK: most methods forward their arguments unchanged to
 * one BLEManager call, and state reads go to BLEManager or LocalDataManager. Three getters put
 * defaults in place of missing SDK data (an empty SupportFunctionInfo, a new Units, weight unit
 * 1), so screens need no null checks. unbind and getFunctionTables register their callback first
 * and only then send the command, so the listener is in place before any result can come; the
 * caller removes it later with the matching unregister method. Apart from the isSupportWeight
 * flag, the class keeps no state of its own.
 */
package com.vallelia.veryfitpro.common.ble;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.callback.AppExchangeDataCallBack;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.callback.BloodPressureMeasureCallBack;
import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.QueryStatusCallBack;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.callback.UnbindCallBack;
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

    // ---- state ----

    public static boolean isConnected() {
        // Asks BLEManager on every call; nothing is cached here, so the answer follows the live
        // link.
        return BLEManager.isConnected();
    }

    public static boolean isBind() {
        return BLEManager.isBind();
    }

    /**
     * Read from LocalDataManager's stored data, not from the live connection.
     */
    public static String getBindMac() {
        return LocalDataManager.getBindMacAddress();
    }

    /** The function table last reported by the band; an empty one (nothing supported) before that. */
    public static SupportFunctionInfo getSupportFunctionInfo() {
        // Read from the store on every call; this class keeps no copy.
        SupportFunctionInfo info = LocalDataManager.getSupportFunctionInfo();
        // The empty fallback is made anew on each call and never saved, so setting fields on it
        // changes nothing stored.
        return info == null ? new SupportFunctionInfo() : info;
    }

    /**
     * Before the band has reported, this reads the flag from a freshly made, empty table.
     */
    public static boolean isSupportGps() {
        return getSupportFunctionInfo().ex_gps;
    }

    public static Units getUnits() {
        Units units = LocalDataManager.getUnits();
        // As with the function table, the fallback Units is new on each call and not stored.
        return units == null ? new Units() : units;
    }

    /** 1 km, 2 mile. */
    public static int getDistanceUnit() {
        // Taken from UnitUtil, not from LocalDataManager's Units as getWeightUnit does, so the two
        // unit sources are separate.
        return UnitUtil.getMode();
    }

    public static boolean isDistUnitKm() {
        // Any value other than 1, such as 2, counts as not kilometres.
        return getDistanceUnit() == 1;
    }

    /** 1 kg, 2 lb, 3 st. */
    public static int getWeightUnit() {
        // A fresh read on each call, not through getUnits, so no fallback object is made here.
        Units units = LocalDataManager.getUnits();
        // Both missing data and 0 count as unset and give 1: no stored Units gives 1, weight 0
        // gives 1, and weight 3 gives 3.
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
        // Registering first means the listener is already in place when the unbind result arrives;
        // it stays registered until unregisterUnbindCallBack is called.
        BLEManager.registerUnbindCallBack(callBack);
        BLEManager.unbind();
    }

    public static void syncAllData(SyncPara syncPara) {
        // syncPara goes to the SDK unchanged; this class sets no defaults on it.
        BLEManager.syncAllData(syncPara);
    }

    // ---- device info ----

    public static void getBasicInfo() {
        BLEManager.getBasicInfo();
    }

    public static void getFunctionTables(GetDeviceInfoCallBack.ICallBack callBack) {
        // Same order as unbind: the listener goes in before the request. Remove it later with
        // unregisterGetDeviceInfoCallBack, or it goes on receiving device-info results.
        BLEManager.registerGetDeviceInfoCallBack(callBack);
        BLEManager.getFunctionTables();
    }

    public static void getLiveData() {
        BLEManager.getLiveData();
    }

    // ---- settings ----

    public static void setUserInfo(UserInfo userInfo) {
        // setUserInfo and setUserInfoPending are separate SDK calls; this class only picks which
        // one to forward to.
        BLEManager.setUserInfo(userInfo);
    }

    public static void setUserInfoPending(UserInfo userInfo) {
        BLEManager.setUserInfoPending(userInfo);
    }

    public static void setUnit(Units units) {
        BLEManager.setUnit(units);
    }

    public static void setSPO2Param(SPO2Param param) {
        BLEManager.setSPO2Param(param);
    }

    public static void setPressureParam(PressureParam param) {
        BLEManager.setPressureParam(param);
    }

    public static void setWeatherData(WeatherInfo weatherInfo) {
        BLEManager.setWeatherData(weatherInfo);
    }

    // ---- blood pressure ----

    public static void setBloodPressureAdjustPara(int systolic, int diastolic) {
        // The two values go to the SDK as given; no range check is made here.
        BLEManager.setBloodPressureAdjustPara(systolic, diastolic);
    }

    public static void queryBloodPressureAdjustResult() {
        BLEManager.queryBloodPressureAdjustResult();
    }

    public static void startMeasureBloodPressure() {
        BLEManager.startMeasureBloodPressure();
    }

    public static void getBloodPressureData() {
        BLEManager.getBloodPressureData();
    }

    public static void endMeasureBloodPressed() {
        BLEManager.endMeasureBloodPressed();
    }

    // ---- a workout the app runs with the band ----

    public static void appSwitchDataStart(AppExchangeDataStartPara para) {
        BLEManager.appSwitchDataStart(para);
    }

    public static void appSwitchDataIng(AppExchangeDataIngPara para) {
        BLEManager.appSwitchDataIng(para);
    }

    /**
     * The time is split into day, hour, minute and second and passed in that order;
     * appSwitchRestore below takes the same four.
     */
    public static void appSwitchPause(int day, int hour, int minute, int second) {
        BLEManager.appSwitchPause(day, hour, minute, second);
    }

    public static void appSwitchRestore(int day, int hour, int minute, int second) {
        BLEManager.appSwitchRestore(day, hour, minute, second);
    }

    public static void appSwitchDataEnd(int day, int hour, int minute, int second, int type,
                                        int durations, int calories, int distance, int isSave) {
        // All nine values are forwarded unchanged in the same order; this class does no unit
        // conversion on durations, calories or distance.
        BLEManager.appSwitchDataEnd(day, hour, minute, second, type, durations, calories, distance, isSave);
    }

    public static void replyDeviceNoticeAppExchangeDataStop(DeviceNoticeAppExchangeDataStopAppReplyData data) {
        // The three reply methods answer the band's stop, pause and resume notices, which reach
        // AppExchangeDataCallBack listeners such as AppExchangeDataCallBackWrapper subclasses; the
        // adapter itself sends no reply.
        BLEManager.replyDeviceNoticeAppExchangeDataStop(data);
    }

    public static void replyDeviceNoticeAppExchangeDataPause(DeviceNoticeAppExchangeDataPauseAppReplyData data) {
        BLEManager.replyDeviceNoticeAppExchangeDataPause(data);
    }

    public static void replyDeviceNoticeAppExchangeDataResume(DeviceNoticeAppExchangeDataResumeAppReplyData data) {
        BLEManager.replyDeviceNoticeAppExchangeDataResume(data);
    }

    // ---- listeners ----

    public static void registerConnectCallBack(ConnectCallBack.ICallBack callBack) {
        // Each register method has an unregister partner in this class; the partner for the unbind
        // listener is unregisterUnbindCallBack, and the sync-config listener has none.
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
        BLEManager.registerQueryStatusCallBack(callBack);
    }

    public static void unregisterQueryStatusCallBack(QueryStatusCallBack.ICallBack callBack) {
        BLEManager.unregisterQueryStatusCallBack(callBack);
    }

    public static void registerBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack callBack) {
        BLEManager.registerBloodPressureMeasureCallBack(callBack);
    }

    public static void unregisterBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack callBack) {
        BLEManager.unregisterBloodPressureMeasureCallBack(callBack);
    }

    public static void registerAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack callBack) {
        BLEManager.registerAppExchangeDataCallBack(callBack);
    }

    public static void unregisterAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack callBack) {
        BLEManager.unregisterAppExchangeDataCallBack(callBack);
    }

    public static void registerSyncConfigCallBack(SyncCallBack.IConfigCallBack callBack) {
        // No unregister method for sync-config listeners is offered here.
        BLEManager.registerSyncConfigCallBack(callBack);
    }
}
