/*
 * Static front of the band SDK. Public calls encode requests as JSON bytes or bare command codes
 * for ProtocolHandler; the band's answers come back through the listener registered in the static
 * block, where onResult settles stored settings, config sync, bind, unbind, DFU and AGPS steps,
 * and onData parses payloads and dispatches them. Settings either go out at once and are stored
 * locally when accepted, or are stored at once and queued in pending until syncAllData sends them
 * before the health sync. File transfers send one chunk per accepted result. All state is static
 * and shared by every caller.
 */
package com.vallelia.ble;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.bluetooth.ConnectTarget;
import com.vallelia.ble.bluetooth.connection.ConnectListener;
import com.vallelia.ble.bluetooth.connection.ConnectionManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.business.sync.ISyncDataListener;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.callback.AppExchangeDataCallBack;
import com.vallelia.ble.callback.BindCallBack;
import com.vallelia.ble.callback.BloodPressureMeasureCallBack;
import com.vallelia.ble.callback.ConnectCallBack;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.callback.GetDeviceInfoCallBack;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.QueryStatusCallBack;
import com.vallelia.ble.callback.RebootCallback;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.callback.SyncCallBack;
import com.vallelia.ble.callback.UnbindCallBack;
import com.vallelia.ble.common.CommandEncoder;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecondItem;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.dfu.BleDFUConfig;
import com.vallelia.ble.dfu.BleDFUState;
import com.vallelia.ble.gps.agps.IAGpsTranslateStateListener;
import com.vallelia.ble.gps.callback.GpsCallBack;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.gps.model.GpsStatus;
import com.vallelia.ble.gpscontrol.GpsFacade;
import com.vallelia.ble.logs.LogTool;
import com.vallelia.ble.protocol.handler.ProtocolHandler;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.AppExchangeDataIngDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataIngPara;
import com.vallelia.ble.protocol.model.AppExchangeDataPauseDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataResumeDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStartDeviceReplyData;
import com.vallelia.ble.protocol.model.AppExchangeDataStartPara;
import com.vallelia.ble.protocol.model.AppExchangeDataStopDeviceReplyData;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.BloodPressureMeasureDeviceReplyData;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPauseAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataPausePara;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumeAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumePara;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopAppReplyData;
import com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopPara;
import com.vallelia.ble.protocol.model.DeviceSummarySoftVersionInfo;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.MenstrualRemind;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.PressureParam;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.SPO2Param;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.ble.protocol.model.WeatherInfo;
import com.veryfit.multi.nativeprotocol.Protocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry: connection, bind, settings (sent now, or pending until the next config sync),
 * sync, band modes, device info, AGPS and firmware update. Answers arrive through the callbacks.
 */
public class BLEManager {
    /**
     * Largest number of file bytes sent per AGPS or firmware packet.
     */
    private static final int CHUNK = 1024;
    private static final Gson gson = new Gson();

    /**
     * Copy-on-write lists: dispatch loops iterate a snapshot, so a listener may unregister itself
     * while being notified, and addIfAbsent keeps one listener from being called twice.
     */
    private static final CopyOnWriteArrayList<ConnectCallBack.ICallBack> connectCallBacks = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<BindCallBack.ICallBack> bindCallBacks = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<UnbindCallBack.ICallBack> unbindCallBacks = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<GetDeviceInfoCallBack.ICallBack> deviceInfoCallBacks = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<DeviceControlAppCallBack.ICallBack> controlCallBacks = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<GpsCallBack.IGetGpsInfoCallBack> gpsInfoCallBacks = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<SyncCallBack.IConfigCallBack> configCallBacks = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<SyncCallBack.IHealthCallBack> healthCallBacks = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<SyncCallBack.IActivityCallBack> activityCallBacks = new CopyOnWriteArrayList<>();
    private static final List<BleDFUState.IListener> dfuListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<BloodPressureMeasureCallBack.ICallBack> bpMeasureCallBacks = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<AppExchangeDataCallBack.ICallBack> exchangeCallBacks = new CopyOnWriteArrayList<>();

    /**
     * Built lazily by connection() and replaced when the app context object changes.
     */
    private static ConnectionManager connection;
    private static Context connectionContext;
    /**
     * True only between onConnected and the next disconnect; it decides whether a disconnect is
     * reported as a break or a failed attempt.
     */
    private static boolean linked;
    /**
     * Bind attempts left, counted down in onResult.
     */
    private static int bindTries;

    /**
     * Encoded settings waiting for the next config sync, by command code; insertion order is kept,
     * and setting the same code again replaces the bytes but keeps the original place.
     */
    private static final Map<Integer, byte[]> pending = new LinkedHashMap<>();
    /** Settings sent now, by command code: their key and value, stored once the band accepts them. */
    private static final Map<Integer, Object[]> sent = new HashMap<>();
    /**
     * Command codes sent by the running config sync whose results have not come back; the sync is
     * finished when it empties.
     */
    private static final Set<Integer> awaiting = new HashSet<>();
    /**
     * Set if any awaited setting failed; one failure makes the whole config sync report onFailed.
     */
    private static boolean configFailed;
    /**
     * The parameters of the sync in progress; null when none runs, and then synced records go only
     * to the registered callbacks.
     */
    private static SyncPara syncPara;

    /**
     * One transfer slot shared by AGPS and firmware: starting either replaces whatever transfer
     * was running, and a null transfer means none is active.
     */
    private static byte[] transfer;
    private static int transferCode, transferOffset;
    /**
     * Notified of AGPS progress, failure and success; cleared by stopTranAgpsFile.
     */
    private static IAGpsTranslateStateListener agpsListener;

    /**
     * Passed to every ConnectionManager built by connection(), so connection events always reach
     * these lists.
     */
    private static final ConnectListener connectListener = new ConnectListener() {
        @Override
        public void onConnected() {
            linked = true;
            for (ConnectCallBack.ICallBack l : connectCallBacks) l.onConnectSuccess();
            // Every listener gets onConnectSuccess before any listener gets onInitCompleted.
            for (ConnectCallBack.ICallBack l : connectCallBacks) l.onInitCompleted();
        }

        @Override
        public void onDisconnected(BLEDevice device) {
            // A disconnect that comes before onConnected reports onConnectFailed; one after it
            // reports onConnectBreak.
            boolean wasLinked = linked;
            linked = false;
            for (ConnectCallBack.ICallBack l : connectCallBacks) {
                if (wasLinked) l.onConnectBreak();
                else l.onConnectFailed();
            }
        }
    };

    static {
        // Registered once when the class loads, so answers reach onResult and onData before any
        // request is sent; msgId is not used and the payload bytes are turned into a string for
        // the JSON parsers.
        ProtocolHandler.setSdkListener(new Protocol.Listener() {
            @Override
            public void onResult(int evtType, int errorCode, int msgId) {
                BLEManager.onResult(evtType, errorCode);
            }

            @Override
            public void onData(int evtType, byte[] params, int paramsLen) {
                BLEManager.onData(evtType, CommandEncoder.bytesToString(params));
            }
        });
    }

    /**
     * Comparing contexts by identity rebuilds the manager, with the same listener, whenever IdoApp
     * hands out a different context object.
     */
    private static ConnectionManager connection() {
        Context context = IdoApp.getAppContext();
        if (connection == null || connectionContext != context) {
            connection = new ConnectionManager(context, connectListener);
            connectionContext = context;
        }
        return connection;
    }

    // ---- connection and bind ----

    public static void connect(BLEDevice device) {
        // connect reports both start and connecting, while autoConnect reports only the start.
        for (ConnectCallBack.ICallBack l : connectCallBacks) l.onConnectStart();
        for (ConnectCallBack.ICallBack l : connectCallBacks) l.onConnecting();
        connection().connect(device, true);
    }

    public static void autoConnect() {
        for (ConnectCallBack.ICallBack l : connectCallBacks) l.onConnectStart();
        connection().autoConnect();
    }

    public static void disConnect() {
        // Clearing linked first means the disconnect that follows reaches listeners as
        // onConnectFailed, not onConnectBreak.
        linked = false;
        connection().disconnect();
    }

    /**
     * Does not create a manager: before the first connect call this is false.
     */
    public static boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /** The SDK scans only through the app's scan task; connect goes straight to GATT, so nothing runs here. */
    public static void stopScanDevices() {
    }

    /**
     * Three attempts in all: each refusal in onResult counts down and resends until none are left,
     * then reports DEVICE_REFUSED.
     */
    public static void bind() {
        bindTries = 3;
        sendCommand(Protocol.BIND);
    }

    /**
     * A single attempt: the first refusal is reported at once.
     */
    public static void bindWithNoRetry() {
        bindTries = 1;
        sendCommand(Protocol.BIND);
    }

    public static void unbind() {
        sendCommand(Protocol.UNBIND);
    }

    public static boolean isBind() {
        // Read from local storage, not from the band.
        return LocalDataManager.isBind();
    }

    public static void reBoot() {
        sendCommand(Protocol.REBOOT);
    }

    // ---- device info and modes ----

    public static void getBasicInfo() {
        // The answer comes through onData, which stores the basic info locally before notifying
        // listeners.
        sendCommand(Protocol.BASIC_INFO);
    }

    public static void getFunctionTables() {
        sendCommand(Protocol.FUNCTION_TABLE);
    }

    public static void getLiveData() {
        sendCommand(Protocol.LIVE_DATA);
    }

    public static void getDeviceSummarySoftVersionInfo() {
        sendCommand(Protocol.SOFT_VERSION);
    }

    public static void enterCameraMode() {
        sendCommand(Protocol.CAMERA_ON);
    }

    public static void exitCameraMode() {
        sendCommand(Protocol.CAMERA_OFF);
    }

    public static void enterMusicMode() {
        sendCommand(Protocol.MUSIC_ON);
    }

    public static void exitMusicMode() {
        sendCommand(Protocol.MUSIC_OFF);
    }

    // ---- calls and messages shown on the band (answered through PhoneMsgNoticeCallBack) ----

    public static void setIncomingCallInfo(String name, String phoneNumber) {
        // Sent as one JSON object with the keys "name" and "phoneNumber".
        JsonObject call = new JsonObject();
        call.addProperty("name", name);
        call.addProperty("phoneNumber", phoneNumber);
        sendJson(call.toString(), Protocol.CALLING);
    }

    public static void setStopInComingCall() {
        sendCommand(Protocol.CALL_ENDED);
    }

    public static void setNewMessageDetailInfo(String app, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("app", app);
        message.addProperty("title", title);
        message.addProperty("content", content);
        sendJson(message.toString(), Protocol.NEW_MESSAGE);
    }

    public static void getGpsStatus() {
        GpsFacade.getGpsStatus();
    }

    public static void setGpsHotPara(GpsHotStartParam param) {
        GpsFacade.setHotStartParam(param);
    }

    public static void setLogListener(LogTool.LogListener listener) {
        LogTool.setLogListener(listener);
    }

    // ---- settings: sent now, or kept until the next config sync ----

    /** Alarms sent are set alarms: status 0x55, as the alarm list reads them. */
    public static void setAlarm(List<Alarm> alarms) {
        if (alarms != null) {
            // The caller's Alarm objects are changed in place before they are serialized and
            // stored.
            for (Alarm alarm : alarms) alarm.setAlarmStatus(0x55);
        }
        set("alarm", 3, alarms, true);
    }

    public static void setAlarmPending(List<Alarm> alarms) {
        set("alarm", 3, alarms, false);
    }

    public static void setLongSit(LongSit longSit) {
        set("longSit", 101, longSit, true);
    }

    public static void setLongSitPending(LongSit longSit) {
        set("longSit", 101, longSit, false);
    }

    public static void setAntiLostMode(AntiLostMode mode) {
        set("antiLostMode", 102, mode, true);
    }

    public static void setAntiLostModePending(AntiLostMode mode) {
        set("antiLostMode", 102, mode, false);
    }

    public static void setFindPhoneSwitch(boolean on) {
        set("findPhoneSwitch", 103, on, true);
    }

    public static void setFindPhoneSwitchPending(boolean on) {
        set("findPhoneSwitch", 103, on, false);
    }

    public static void setTime() {
        // Taken from the phone's clock in its current time zone when called.
        Calendar c = Calendar.getInstance();
        JsonObject time = new JsonObject();
        time.addProperty("year", c.get(Calendar.YEAR));
        // Calendar months start at 0, so one is added; DAY_OF_WEEK minus one gives 0 for Sunday up
        // to 6 for Saturday.
        time.addProperty("month", c.get(Calendar.MONTH) + 1);
        time.addProperty("day", c.get(Calendar.DAY_OF_MONTH));
        time.addProperty("hour", c.get(Calendar.HOUR_OF_DAY));
        time.addProperty("minute", c.get(Calendar.MINUTE));
        time.addProperty("second", c.get(Calendar.SECOND));
        time.addProperty("week", c.get(Calendar.DAY_OF_WEEK) - 1);
        // Sent straight away and not recorded in sent, so nothing is stored locally when the band
        // accepts it.
        ProtocolHandler.sendData(CommandEncoder.toBytes(time.toString()), 104);
    }

    public static void setGoal(Goal goal) {
        set("goal", 105, goal, true);
    }

    public static void setGoalPending(Goal goal) {
        set("goal", 105, goal, false);
    }

    public static void setUserInfo(UserInfo userInfo) {
        set("userInfo", 107, userInfo, true);
    }

    public static void setUserInfoPending(UserInfo userInfo) {
        set("userInfo", 107, userInfo, false);
    }

    public static void setUnit(Units units) {
        set("units", 108, units, true);
    }

    public static void setUnitPending(Units units) {
        set("units", 108, units, false);
    }

    public static void setHeartRateInterval(HeartRateInterval interval) {
        set("heartRateInterval", 112, interval, true);
    }

    public static void setHeartRateIntervalPending(HeartRateInterval interval) {
        set("heartRateInterval", 112, interval, false);
    }

    public static void setHeartRateMeasureMode(HeartRateMeasureMode mode) {
        set("heartRateMeasureMode", 113, mode, true);
    }

    public static void setHeartRateMeasureModePending(HeartRateMeasureMode mode) {
        set("heartRateMeasureMode", 113, mode, false);
    }

    public static void setUpHandGesture(UpHandGesture gesture) {
        set("upHandGesture", 114, gesture, true);
    }

    public static void setUpHandGesturePending(UpHandGesture gesture) {
        set("upHandGesture", 114, gesture, false);
    }

    public static void setNotDisturbPara(NotDisturbPara para) {
        set("notDisturbPara", 116, para, true);
    }

    public static void setNotDisturbParaPending(NotDisturbPara para) {
        set("notDisturbPara", 116, para, false);
    }

    public static void setMusicSwitch(boolean on) {
        set("musicSwitch", 117, on, true);
    }

    public static void setMusicSwitchPending(boolean on) {
        set("musicSwitch", 117, on, false);
    }

    public static void setDisplayMode(DisplayMode mode) {
        set("displayMode", 118, mode, true);
    }

    public static void setDisplayModePending(DisplayMode mode) {
        set("displayMode", 118, mode, false);
    }

    public static void setDialPlate(DialPlate dialPlate) {
        set("dialPlate", 124, dialPlate, true);
    }

    public static void setDialPlatePending(DialPlate dialPlate) {
        set("dialPlate", 124, dialPlate, false);
    }

    public static void setShortCut(ShortCut shortCut) {
        set("shortCut", 125, shortCut, true);
    }

    public static void setWeatherSwitch(boolean on) {
        set("weatherSwitch", 150, on, true);
    }

    public static void setWeatherSwitchPending(boolean on) {
        set("weatherSwitch", 150, on, false);
    }

    public static void setQuickSportMode(QuickSportMode mode) {
        set("quickSportMode", 151, mode, true);
    }

    public static void setQuickSportModePending(QuickSportMode mode) {
        set("quickSportMode", 151, mode, false);
    }

    public static void setScreenBrightness(int level) {
        set("screenBrightness", 154, level, true);
    }

    public static void setScreenBrightnessPending(int level) {
        set("screenBrightness", 154, level, false);
    }

    public static void setMenstrual(Menstrual menstrual) {
        set("menstrual", 159, menstrual, true);
    }

    public static void setMenstrualPending(Menstrual menstrual) {
        set("menstrual", 159, menstrual, false);
    }

    public static void setMenstrualRemindPending(MenstrualRemind remind) {
        set("menstrualRemind", 160, remind, false);
    }

    public static void setCalorieAndDistanceGoal(CalorieAndDistanceGoal goal) {
        set("calorieAndDistanceGoal", 161, goal, true);
    }

    public static void setCalorieAndDistanceGoalPending(CalorieAndDistanceGoal goal) {
        set("calorieAndDistanceGoal", 161, goal, false);
    }

    public static void setSportModeSortInfo(SportModeSort sort) {
        set("sportModeSort", 164, sort, true);
    }

    public static void setSportModeSortInfoPending(SportModeSort sort) {
        set("sportModeSort", 164, sort, false);
    }

    public static void setSPO2Param(SPO2Param param) {
        set("spo2Param", Protocol.SPO2_PARAM, param, true);
    }

    public static void setPressureParam(PressureParam param) {
        set("pressureParam", Protocol.PRESSURE_PARAM, param, true);
    }

    public static void setWeatherData(WeatherInfo weather) {
        // Weather goes straight out and is neither stored nor tracked by result.
        ProtocolHandler.sendData(CommandEncoder.toBytes(gson.toJson(weather)), Protocol.WEATHER_DATA);
    }

    /** A setting sent now is stored when the band accepts it; a pending one is stored at once. */
    private static void set(String key, int code, Object value, boolean now) {
        // Both paths serialize the value at call time, so later changes to the object do not reach
        // the band.
        byte[] data = CommandEncoder.toBytes(gson.toJson(value));
        if (now) {
            // Keyed by command code: a second send of the same setting before the answer replaces
            // the first, and only the last value is stored on acceptance.
            sent.put(code, new Object[]{"set_" + key, value});
            ProtocolHandler.sendData(data, code);
        } else {
            // Stored locally before the band has seen it; pending keeps only the bytes for the
            // next config sync.
            LocalDataManager.save("set_" + key, value);
            pending.put(code, data);
        }
    }

    // ---- blood pressure: measuring (BloodPressureMeasureCallBack) and calibration (126, QueryStatusCallBack) ----

    public static void startMeasureBloodPressure() {
        sendCommand(Protocol.BP_MEASURE_START);
    }

    public static void getBloodPressureData() {
        sendCommand(Protocol.BP_MEASURE_GET);
    }

    public static void endMeasureBloodPressed() {
        sendCommand(Protocol.BP_MEASURE_END);
    }

    public static void setBloodPressureAdjustPara(int systolic, int diastolic) {
        // Sent as JSON with the keys "systolic_bp" and "diastolic_bp".
        JsonObject para = new JsonObject();
        para.addProperty("systolic_bp", systolic);
        para.addProperty("diastolic_bp", diastolic);
        ProtocolHandler.sendData(CommandEncoder.toBytes(para.toString()), Protocol.BP_ADJUST);
    }

    public static void queryBloodPressureAdjustResult() {
        sendCommand(Protocol.BP_ADJUST_QUERY);
    }

    // ---- an exercise run by the phone with the band (AppExchangeDataCallBack) ----

    public static void appSwitchDataStart(AppExchangeDataStartPara para) {
        sendJson(gson.toJson(para), Protocol.APP_EXCHANGE_START);
    }

    public static void appSwitchDataIng(AppExchangeDataIngPara para) {
        sendJson(gson.toJson(para), Protocol.APP_EXCHANGE_ING);
    }

    public static void appSwitchPause(int day, int hour, int minute, int second) {
        sendJson(startTime(day, hour, minute, second).toString(), Protocol.APP_EXCHANGE_PAUSE);
    }

    public static void appSwitchRestore(int day, int hour, int minute, int second) {
        sendJson(startTime(day, hour, minute, second).toString(), Protocol.APP_EXCHANGE_RESUME);
    }

    public static void appSwitchDataEnd(int day, int hour, int minute, int second, int sportType,
                                        int duration, int calories, int distance, int isSave) {
        JsonObject end = startTime(day, hour, minute, second);
        end.addProperty("sportType", sportType);
        end.addProperty("duration", duration);
        end.addProperty("calories", calories);
        end.addProperty("distance", distance);
        end.addProperty("is_save", isSave);
        sendJson(end.toString(), Protocol.APP_EXCHANGE_END);
    }

    public static void replyDeviceNoticeAppExchangeDataStop(DeviceNoticeAppExchangeDataStopAppReplyData reply) {
        sendJson(gson.toJson(reply), Protocol.DEVICE_EXCHANGE_STOP);
    }

    public static void replyDeviceNoticeAppExchangeDataPause(DeviceNoticeAppExchangeDataPauseAppReplyData reply) {
        sendJson(gson.toJson(reply), Protocol.DEVICE_EXCHANGE_PAUSE);
    }

    public static void replyDeviceNoticeAppExchangeDataResume(DeviceNoticeAppExchangeDataResumeAppReplyData reply) {
        sendJson(gson.toJson(reply), Protocol.DEVICE_EXCHANGE_RESUME);
    }

    /**
     * The day, hour, minute and second object shared by the pause, resume and end messages.
     */
    private static JsonObject startTime(int day, int hour, int minute, int second) {
        JsonObject time = new JsonObject();
        time.addProperty("day", day);
        time.addProperty("hour", hour);
        time.addProperty("minute", minute);
        time.addProperty("second", second);
        return time;
    }

    private static void sendJson(String json, int code) {
        ProtocolHandler.sendData(CommandEncoder.toBytes(json), code);
    }

    // ---- sync ----

    /** Config sync (when asked) sends the pending settings; the health sync then fetches the band's records. */
    public static void syncAllData(SyncPara para) {
        // para must not be null; it is kept for the health records that arrive later and cleared
        // when the health sync ends.
        syncPara = para;
        if (para.iSyncProgressListener != null) para.iSyncProgressListener.onStart();
        for (SyncCallBack.IHealthCallBack l : healthCallBacks) l.onStart();
        for (SyncCallBack.IActivityCallBack l : activityCallBacks) l.onStart();
        // Without a config sync the health sync is asked for at once and config callbacks are not
        // told anything.
        if (!para.isNeedSyncConfigData) {
            sendCommand(Protocol.SYNC_HEALTH);
            return;
        }
        for (SyncCallBack.IConfigCallBack l : configCallBacks) l.onStart();
        configFailed = false;
        // Codes are added to awaiting before any is sent so that an early answer finds its code
        // there.
        awaiting.addAll(pending.keySet());
        // The settings are copied and pending emptied before sending, so settings made pending
        // while this sync runs wait for the next one.
        Map<Integer, byte[]> sending = new LinkedHashMap<>(pending);
        pending.clear();
        // With nothing pending, config sync ends here at once and the health sync starts.
        if (sending.isEmpty()) {
            onConfigSynced();
        }
        // Sent in pending's order. Example: codes 105 and 108 both awaited; 105 answers 0 and 108
        // answers non-zero, so configFailed is set and the last answer ends the config sync with
        // onFailed.
        for (Map.Entry<Integer, byte[]> e : sending.entrySet()) {
            ProtocolHandler.sendData(e.getValue(), e.getKey());
        }
    }

    private static void onConfigSynced() {
        for (SyncCallBack.IConfigCallBack l : configCallBacks) {
            if (configFailed) l.onFailed();
            else l.onSuccess();
        }
        // The health sync is asked for even when the config sync failed.
        sendCommand(Protocol.SYNC_HEALTH);
    }

    private static void onHealthSynced(boolean success) {
        // syncPara is cleared before any listener runs, so a listener that starts a new sync from
        // its callback keeps its own parameters.
        SyncPara para = syncPara;
        syncPara = null;
        if (para != null && para.iSyncProgressListener != null) {
            if (success) {
                // Progress 100 is reported only on success, always before onSuccess.
                para.iSyncProgressListener.onProgress(100);
                para.iSyncProgressListener.onSuccess();
            } else {
                para.iSyncProgressListener.onFailed();
            }
        }
        for (SyncCallBack.IHealthCallBack l : healthCallBacks) {
            if (success) {
                l.onProgress(100);
                l.onSuccess();
            } else {
                l.onFailed();
            }
        }
        for (SyncCallBack.IActivityCallBack l : activityCallBacks) {
            if (success) l.onSuccess();
            else l.onFailed();
        }
    }

    private static void onHealthRecord(int evtType, String json) {
        // Each record is one JSON object with a "day" object and an "items" array.
        JsonObject record = new JsonParser().parse(json).getAsJsonObject();
        JsonObject day = record.getAsJsonObject("day");
        JsonArray items = record.getAsJsonArray("items");
        // Outside a sync only the registered callbacks hear of records.
        ISyncDataListener data = syncPara == null ? null : syncPara.iSyncDataListener;
        switch (evtType) {
            case Protocol.SYNC_SPORT: {
                HealthSport d = gson.fromJson(day, HealthSport.class);
                List<HealthSportItem> list = items(items, HealthSportItem.class);
                // The false passed with each record here is the same for every record type that
                // takes it.
                if (data != null) data.onGetSportData(d, list, false);
                for (SyncCallBack.IHealthCallBack l : healthCallBacks) l.onGetSportData(d, list, false);
                break;
            }
            case Protocol.SYNC_SLEEP: {
                HealthSleep d = gson.fromJson(day, HealthSleep.class);
                List<HealthSleepItem> list = items(items, HealthSleepItem.class);
                if (data != null) data.onGetSleepData(d, list);
                for (SyncCallBack.IHealthCallBack l : healthCallBacks) l.onGetSleepData(d, list);
                break;
            }
            case Protocol.SYNC_HEART_RATE: {
                HealthHeartRate d = gson.fromJson(day, HealthHeartRate.class);
                List<HealthHeartRateItem> list = items(items, HealthHeartRateItem.class);
                if (data != null) data.onGetHeartRateData(d, list, false);
                for (SyncCallBack.IHealthCallBack l : healthCallBacks) l.onGetHeartRateData(d, list, false);
                break;
            }
            case Protocol.SYNC_BLOOD_PRESSURE: {
                HealthBloodPressed d = gson.fromJson(day, HealthBloodPressed.class);
                List<HealthBloodPressedItem> list = items(items, HealthBloodPressedItem.class);
                if (data != null) data.onGetBloodPressureData(d, list, false);
                for (SyncCallBack.IHealthCallBack l : healthCallBacks) l.onGetBloodPressureData(d, list, false);
                break;
            }
            case Protocol.SYNC_ACTIVITY: {
                HealthActivity d = gson.fromJson(day, HealthActivity.class);
                if (data != null) data.onGetActivityData(d);
                for (SyncCallBack.IActivityCallBack l : activityCallBacks) l.onGetActivityData(d);
                break;
            }
            case Protocol.SYNC_SPO2:
                // SpO2 and pressure days are stored locally whether or not a sync listener is set;
                // heart rate by second, swimming and GPS go only to the sync listener.
                storeDay(LocalDataManager.SPO2, day, items);
                if (data != null) {
                    data.onGetHealthSpO2Data(gson.fromJson(day, HealthSpO2.class), items(items, HealthSpO2Item.class), false);
                }
                break;
            case Protocol.SYNC_PRESSURE:
                storeDay(LocalDataManager.PRESSURE, day, items);
                if (data != null) {
                    data.onGetHealthPressureData(gson.fromJson(day, HealthPressure.class), items(items, HealthPressureItem.class), false);
                }
                break;
            case Protocol.SYNC_HEART_RATE_SECOND:
                if (data != null) {
                    data.onGetHealthHeartRateSecondData(gson.fromJson(day, HealthHeartRateSecond.class),
                            items(items, HealthHeartRateSecondItem.class), false);
                }
                break;
            case Protocol.SYNC_SWIMMING:
                if (data != null) data.onGetHealthSwimmingData(gson.fromJson(day, HealthSwimming.class));
                break;
            case Protocol.SYNC_GPS:
                if (data != null) data.onGetGpsData(gson.fromJson(day, HealthGps.class), items(items, HealthGpsItem.class), false);
                break;
            default:
                break;
        }
    }

    private static <T> List<T> items(JsonArray items, Class<T> type) {
        // Gson gives null for a missing "items" array, which becomes an empty list here.
        List<T> list = gson.fromJson(items, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    private static void storeDay(String kind, JsonObject day, JsonArray items) {
        // The day object must hold year, month and day; missing fields fail with an exception
        // before anything is saved.
        LocalDataManager.saveHealth(kind, day.get("year").getAsInt(), day.get("month").getAsInt(),
                day.get("day").getAsInt(), day.toString(), items.toString());
    }

    // ---- AGPS and firmware update ----

    public static void startTranAgpsFile(String path, IAGpsTranslateStateListener listener) {
        // The whole file is read into memory; a file that cannot be read fails before the listener
        // is kept or started.
        byte[] file = read(path);
        if (file == null) {
            listener.onFailed("cannot read " + path);
            return;
        }
        agpsListener = listener;
        listener.onStart();
        // AGPS starts sending at once, with no mode switch first; each accepted chunk sends the
        // next from onTransferResult.
        startTransfer(file, Protocol.AGPS);
    }

    public static void stopTranAgpsFile() {
        // The shared slot is cleared only if AGPS holds it, so a firmware transfer is left
        // running; later AGPS results are then ignored.
        if (transferCode == Protocol.AGPS) transfer = null;
        agpsListener = null;
    }

    public static void startDFU(BleDFUConfig config) {
        // onPrepare always comes first, even when the update fails on the checks below.
        for (BleDFUState.IListener l : dfuListeners) l.onPrepare();
        if (!isConnected()) {
            for (BleDFUState.IListener l : dfuListeners) l.onFailed(BleDFUState.FailReason.NOT_CONNECTED);
            return;
        }
        byte[] file = read(config.getFilePath());
        if (file == null) {
            for (BleDFUState.IListener l : dfuListeners) l.onFailed(BleDFUState.FailReason.FILE_NOT_FOUND);
            return;
        }
        // The slot is filled before ENTER_DFU is sent so that its result finds a firmware transfer
        // waiting; no chunk is sent until the band accepts ENTER_DFU.
        transfer = file;
        transferCode = Protocol.FIRMWARE;
        transferOffset = 0;
        sendCommand(Protocol.ENTER_DFU);
    }

    public static void cancelDFU() {
        // Only a running firmware transfer can be cancelled; its later results are ignored because
        // the slot is empty.
        if (transfer != null && transferCode == Protocol.FIRMWARE) {
            transfer = null;
            for (BleDFUState.IListener l : dfuListeners) l.onCanceled();
        }
    }

    public static void addDFUStateListener(BleDFUState.IListener listener) {
        dfuListeners.add(listener);
    }

    public static void removeDFUStateListener(BleDFUState.IListener listener) {
        dfuListeners.remove(listener);
    }

    private static byte[] read(String path) {
        // Null path, a missing path or a folder, a stream that ends early, or a read error all
        // give null.
        File f = path == null ? null : new File(path);
        if (f == null || !f.isFile()) return null;
        // The cast assumes the file fits in an int-sized array.
        byte[] bytes = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) return null;
                n += r;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    private static void startTransfer(byte[] file, int code) {
        transfer = file;
        transferCode = code;
        transferOffset = 0;
        sendChunk();
    }

    /**
     * Sends up to CHUNK bytes from the offset and moves past them. A 2500-byte file goes as 1024,
     * 1024 and 452 bytes; an empty file sends one empty chunk.
     */
    private static void sendChunk() {
        int n = Math.min(CHUNK, transfer.length - transferOffset);
        ProtocolHandler.sendData(Arrays.copyOfRange(transfer, transferOffset, transferOffset + n), transferCode);
        transferOffset += n;
    }

    private static void onTransferResult(int code, int errorCode) {
        // Answers for another transfer or after a cancel are dropped here.
        if (transfer == null || code != transferCode) return;
        boolean dfu = code == Protocol.FIRMWARE;
        if (errorCode != 0) {
            // Any non-zero code ends the transfer; there is no resend.
            transfer = null;
            if (dfu) {
                for (BleDFUState.IListener l : dfuListeners) l.onFailed(BleDFUState.FailReason.TRANSFER_FAILED);
            } else if (agpsListener != null) {
                agpsListener.onFailed("band refused the file, code " + errorCode);
            }
            return;
        }
        // Progress counts bytes acknowledged so far: for 2500 bytes the three answers give 40, 81
        // and 100. An empty file reports 100.
        int progress = transfer.length == 0 ? 100 : transferOffset * 100 / transfer.length;
        if (dfu) {
            for (BleDFUState.IListener l : dfuListeners) l.onProgress(progress);
        } else if (agpsListener != null) {
            agpsListener.onProgress(progress);
        }
        // Chunks go out one per accepted answer, so only one is ever unanswered.
        if (transferOffset < transfer.length) {
            sendChunk();
            return;
        }
        transfer = null;
        if (dfu) {
            for (BleDFUState.IListener l : dfuListeners) l.onSuccess();
        } else if (agpsListener != null) {
            agpsListener.onSuccess();
        }
    }

    // ---- the band's answers ----

    private static void sendCommand(int cmd) {
        // Bare commands carry no payload; only the command code changes between calls.
        ProtocolHandler.sendCommand(0, cmd);
    }

    private static void onResult(int evtType, int errorCode) {
        // Every result first settles a setting sent at once (stored only on success) and an
        // awaited config-sync code, whatever its type, and only then is handled by type below.
        Object[] setting = sent.remove(evtType);
        if (setting != null && errorCode == 0) LocalDataManager.save((String) setting[0], setting[1]);
        if (awaiting.remove(evtType)) {
            configFailed |= errorCode != 0;
            // The last awaited answer ends the config sync and starts the health sync.
            if (awaiting.isEmpty()) onConfigSynced();
        }
        switch (evtType) {
            case Protocol.BIND:
                if (errorCode == 0) {
                    // The bound address comes from the current connect target and is recorded as
                    // null when there is none.
                    BLEDevice device = ConnectTarget.get();
                    BLESpecialAPI.setBind(true);
                    BLESpecialAPI.setBindMacAddress(device == null ? null : device.mDeviceAddress);
                    for (BindCallBack.ICallBack l : bindCallBacks) l.onSuccess();
                } else if (--bindTries > 0) {
                    sendCommand(Protocol.BIND);
                } else {
                    for (BindCallBack.ICallBack l : bindCallBacks) l.onFailed(BindCallBack.BindFailedError.DEVICE_REFUSED);
                }
                break;
            case Protocol.UNBIND:
                // Local bind state is cleared only on success, but listeners hear of every answer.
                if (errorCode == 0) {
                    BLESpecialAPI.setBind(false);
                    BLESpecialAPI.setBindMacAddress(null);
                }
                for (UnbindCallBack.ICallBack l : unbindCallBacks) {
                    if (errorCode == 0) l.onSuccess();
                    else l.onFailed();
                }
                break;
            case Protocol.SYNC_HEALTH:
                // The health sync's end comes as a result; its records come before that through
                // onData.
                onHealthSynced(errorCode == 0);
                break;
            case Protocol.ENTER_DFU:
                // Without a waiting firmware transfer, as after cancelDFU, the answer is ignored.
                if (transfer == null || transferCode != Protocol.FIRMWARE) break;
                if (errorCode != 0) {
                    transfer = null;
                    for (BleDFUState.IListener l : dfuListeners) l.onFailed(BleDFUState.FailReason.ENTER_DFU_FAILED);
                } else {
                    for (BleDFUState.IListener l : dfuListeners) l.onDeviceInDFUMode();
                    // The first chunk goes out only after the band reports the mode switch.
                    sendChunk();
                }
                break;
            case Protocol.AGPS:
            case Protocol.FIRMWARE:
                onTransferResult(evtType, errorCode);
                break;
            // These band-side events carry no data; each is only passed on to the control
            // listeners as its event type.
            case Protocol.OPEN_CAMERA:
                onControl(DeviceControlAppCallBack.DeviceControlEventType.OPEN_CAMERA);
                break;
            case Protocol.TAKE_PHOTO:
                onControl(DeviceControlAppCallBack.DeviceControlEventType.TAKE_ONE_PHOTO);
                break;
            case Protocol.CLOSE_CAMERA:
                onControl(DeviceControlAppCallBack.DeviceControlEventType.CLOSE_CAMERA);
                break;
            case Protocol.MUSIC_PLAY_PAUSE:
                onControl(DeviceControlAppCallBack.DeviceControlEventType.MUSIC_PLAY_PAUSE);
                break;
            case Protocol.MUSIC_NEXT:
                onControl(DeviceControlAppCallBack.DeviceControlEventType.MUSIC_NEXT);
                break;
            case Protocol.MUSIC_PREVIOUS:
                onControl(DeviceControlAppCallBack.DeviceControlEventType.MUSIC_PREVIOUS);
                break;
            case Protocol.FIND_PHONE:
                // The band's event: 0 starts finding the phone, any other code stops it.
                for (DeviceControlAppCallBack.ICallBack l : controlCallBacks) l.onFindPhone(errorCode == 0, System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    private static void onControl(DeviceControlAppCallBack.DeviceControlEventType type) {
        for (DeviceControlAppCallBack.ICallBack l : controlCallBacks) l.onControlEvent(type);
    }

    /**
     * Each known payload is parsed into its model type and handed to the matching listener list.
     */
    private static void onData(int evtType, String json) {
        switch (evtType) {
            case Protocol.BASIC_INFO: {
                BasicInfo info = gson.fromJson(json, BasicInfo.class);
                // Basic info is stored locally before listeners see it; the function table is
                // saved through BLESpecialAPI.
                LocalDataManager.save("basicInfo", info);
                for (GetDeviceInfoCallBack.ICallBack l : deviceInfoCallBacks) l.onGetBasicInfo(info);
                break;
            }
            case Protocol.FUNCTION_TABLE: {
                SupportFunctionInfo info = gson.fromJson(json, SupportFunctionInfo.class);
                BLESpecialAPI.saveSupportFunctionInfo(info);
                for (GetDeviceInfoCallBack.ICallBack l : deviceInfoCallBacks) l.onGetFunctionTable(info);
                break;
            }
            case Protocol.LIVE_DATA: {
                LiveData live = gson.fromJson(json, LiveData.class);
                for (GetDeviceInfoCallBack.ICallBack l : deviceInfoCallBacks) l.onGetLiveData(live);
                break;
            }
            case Protocol.SOFT_VERSION: {
                DeviceSummarySoftVersionInfo info = gson.fromJson(json, DeviceSummarySoftVersionInfo.class);
                for (GetDeviceInfoCallBack.ICallBack l : deviceInfoCallBacks) l.onGetDeviceSummarySoftVersionInfo(info);
                break;
            }
            case Protocol.GPS_STATUS: {
                GpsStatus status = gson.fromJson(json, GpsStatus.class);
                for (GpsCallBack.IGetGpsInfoCallBack l : gpsInfoCallBacks) l.onGetGpsStatus(status);
                break;
            }
            case Protocol.GPS_PARAM: {
                GpsHotStartParam param = gson.fromJson(json, GpsHotStartParam.class);
                for (GpsCallBack.IGetGpsInfoCallBack l : gpsInfoCallBacks) l.onGetHotStartGpsPara(param);
                break;
            }
            case Protocol.BP_MEASURE_START:
            // Start and read answers are the same type and go to the same listener method.
            case Protocol.BP_MEASURE_GET: {
                BloodPressureMeasureDeviceReplyData reply = gson.fromJson(json, BloodPressureMeasureDeviceReplyData.class);
                for (BloodPressureMeasureCallBack.ICallBack l : bpMeasureCallBacks) l.onReply(reply);
                break;
            }
            case Protocol.APP_EXCHANGE_START: {
                AppExchangeDataStartDeviceReplyData reply = gson.fromJson(json, AppExchangeDataStartDeviceReplyData.class);
                for (AppExchangeDataCallBack.ICallBack l : exchangeCallBacks) l.onReplyExchangeDataStart(reply);
                break;
            }
            case Protocol.APP_EXCHANGE_ING: {
                AppExchangeDataIngDeviceReplyData reply = gson.fromJson(json, AppExchangeDataIngDeviceReplyData.class);
                for (AppExchangeDataCallBack.ICallBack l : exchangeCallBacks) l.onReplyExchangeDateIng(reply);
                break;
            }
            case Protocol.APP_EXCHANGE_PAUSE: {
                AppExchangeDataPauseDeviceReplyData reply = gson.fromJson(json, AppExchangeDataPauseDeviceReplyData.class);
                for (AppExchangeDataCallBack.ICallBack l : exchangeCallBacks) l.onReplyExchangeDatePause(reply);
                break;
            }
            case Protocol.APP_EXCHANGE_RESUME: {
                AppExchangeDataResumeDeviceReplyData reply = gson.fromJson(json, AppExchangeDataResumeDeviceReplyData.class);
                for (AppExchangeDataCallBack.ICallBack l : exchangeCallBacks) l.onReplyExchangeDateResume(reply);
                break;
            }
            case Protocol.APP_EXCHANGE_END: {
                AppExchangeDataStopDeviceReplyData reply = gson.fromJson(json, AppExchangeDataStopDeviceReplyData.class);
                for (AppExchangeDataCallBack.ICallBack l : exchangeCallBacks) l.onReplyExchangeDateStop(reply);
                break;
            }
            case Protocol.DEVICE_EXCHANGE_PAUSE: {
                DeviceNoticeAppExchangeDataPausePara notice = gson.fromJson(json, DeviceNoticeAppExchangeDataPausePara.class);
                for (AppExchangeDataCallBack.ICallBack l : exchangeCallBacks) l.onDeviceNoticeAppPause(notice);
                break;
            }
            case Protocol.DEVICE_EXCHANGE_RESUME: {
                DeviceNoticeAppExchangeDataResumePara notice = gson.fromJson(json, DeviceNoticeAppExchangeDataResumePara.class);
                for (AppExchangeDataCallBack.ICallBack l : exchangeCallBacks) l.onDeviceNoticeAppResume(notice);
                break;
            }
            case Protocol.DEVICE_EXCHANGE_STOP: {
                DeviceNoticeAppExchangeDataStopPara notice = gson.fromJson(json, DeviceNoticeAppExchangeDataStopPara.class);
                for (AppExchangeDataCallBack.ICallBack l : exchangeCallBacks) l.onDeviceNoticeAppStop(notice);
                break;
            }
            default:
                // Codes above SYNC_HEALTH up to and including SYNC_GPS are taken as health
                // records; any other unknown code is dropped.
                if (evtType > Protocol.SYNC_HEALTH && evtType <= Protocol.SYNC_GPS) onHealthRecord(evtType, json);
                break;
        }
    }

    // ---- listeners ----

    public static void registerConnectCallBack(ConnectCallBack.ICallBack callBack) {
        // Registering the same listener twice has no effect.
        connectCallBacks.addIfAbsent(callBack);
    }

    public static void unregisterConnectCallBack(ConnectCallBack.ICallBack callBack) {
        connectCallBacks.remove(callBack);
    }

    public static void registerBindCallBack(BindCallBack.ICallBack callBack) {
        bindCallBacks.addIfAbsent(callBack);
    }

    public static void unregisterBindCallBack(BindCallBack.ICallBack callBack) {
        bindCallBacks.remove(callBack);
    }

    public static void registerUnbindCallBack(UnbindCallBack.ICallBack callBack) {
        unbindCallBacks.addIfAbsent(callBack);
    }

    public static void unregisterUnbindCallBack(UnbindCallBack.ICallBack callBack) {
        unbindCallBacks.remove(callBack);
    }

    public static void registerGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack callBack) {
        deviceInfoCallBacks.addIfAbsent(callBack);
    }

    public static void unregisterGetDeviceInfoCallBack(GetDeviceInfoCallBack.ICallBack callBack) {
        deviceInfoCallBacks.remove(callBack);
    }

    public static void registerDeviceControlAppCallBack(DeviceControlAppCallBack.ICallBack callBack) {
        controlCallBacks.addIfAbsent(callBack);
    }

    public static void unregisterDeviceControlAppCallBack(DeviceControlAppCallBack.ICallBack callBack) {
        controlCallBacks.remove(callBack);
    }

    public static void registerGetGpsInfoCallBack(GpsCallBack.IGetGpsInfoCallBack callBack) {
        gpsInfoCallBacks.addIfAbsent(callBack);
    }

    public static void unregisterGetGpsInfoCallBack(GpsCallBack.IGetGpsInfoCallBack callBack) {
        gpsInfoCallBacks.remove(callBack);
    }

    public static void registerSettingCallBack(SettingCallBack.ICallBack callBack) {
        // These callback kinds keep their own registries in their classes; this class only passes
        // the listener on.
        SettingCallBack.register(callBack);
    }

    public static void unregisterSettingCallBack(SettingCallBack.ICallBack callBack) {
        SettingCallBack.unregister(callBack);
    }

    public static void registerOtherProtocolCallBack(OtherProtocolCallBack.ICallBack callBack) {
        OtherProtocolCallBack.register(callBack);
    }

    public static void unregisterOtherProtocolCallBack(OtherProtocolCallBack.ICallBack callBack) {
        OtherProtocolCallBack.unregister(callBack);
    }

    public static void registerRebootCallBack(RebootCallback.ICallBack callBack) {
        RebootCallback.register(callBack);
    }

    public static void unregisterRebootCallBack(RebootCallback.ICallBack callBack) {
        RebootCallback.unregister(callBack);
    }

    public static void registerQueryStatusCallBack(QueryStatusCallBack.ICallBack callBack) {
        QueryStatusCallBack.register(callBack);
    }

    public static void unregisterQueryStatusCallBack(QueryStatusCallBack.ICallBack callBack) {
        QueryStatusCallBack.unregister(callBack);
    }

    public static void registerBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack callBack) {
        bpMeasureCallBacks.addIfAbsent(callBack);
    }

    public static void unregisterBloodPressureMeasureCallBack(BloodPressureMeasureCallBack.ICallBack callBack) {
        bpMeasureCallBacks.remove(callBack);
    }

    public static void registerAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack callBack) {
        exchangeCallBacks.addIfAbsent(callBack);
    }

    public static void unregisterAppExchangeDataCallBack(AppExchangeDataCallBack.ICallBack callBack) {
        exchangeCallBacks.remove(callBack);
    }

    public static void registerSyncConfigCallBack(SyncCallBack.IConfigCallBack callBack) {
        configCallBacks.addIfAbsent(callBack);
    }

    public static void unregisterSyncConfigCallBack(SyncCallBack.IConfigCallBack callBack) {
        configCallBacks.remove(callBack);
    }

    public static void registerSyncHealthCallBack(SyncCallBack.IHealthCallBack callBack) {
        healthCallBacks.addIfAbsent(callBack);
    }

    public static void unregisterSyncHealthCallBack(SyncCallBack.IHealthCallBack callBack) {
        healthCallBacks.remove(callBack);
    }

    public static void registerSyncActivityCallBack(SyncCallBack.IActivityCallBack callBack) {
        activityCallBacks.addIfAbsent(callBack);
    }

    public static void unregisterSyncActivityCallBack(SyncCallBack.IActivityCallBack callBack) {
        activityCallBacks.remove(callBack);
    }
}
