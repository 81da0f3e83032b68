/*
 * Drives BLEManager's public calls against the VirtualBand returned by Screens.connectBand and
 * checks what reaches the band and the registered listeners. setUp initialises IdoApp with the
 * test application before connecting. It then registers two callbacks that append to one shared
 * events list. tearDown unregisters them and disconnects, so each test starts with an empty list
 * and no leftover listener. The band's refuse, addRecord, basicInfo and changeOnBand set up its
 * answers, and getSetting, recordCount, reboots and firmwareBytes read back what the app sent.
 * Each test drains the main looper with idle before asserting.
 */
package com.vallelia.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.business.sync.ISyncDataListener;
import com.vallelia.ble.business.sync.ISyncProgressListener;
import com.vallelia.ble.business.sync.SyncPara;
import com.vallelia.ble.callback.DeviceParaChangedCallBack;
import com.vallelia.ble.callback.EnterDfuModeCallback;
import com.vallelia.ble.callback.OtherProtocolCallBack;
import com.vallelia.ble.callback.PhoneMsgNoticeCallBack;
import com.vallelia.ble.callback.RebootCallback;
import com.vallelia.ble.callback.SettingCallBack;
import com.vallelia.ble.callback.SyncCallBack;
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
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.ble.protocol.handler.ProtocolHandler;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DeviceChangedPara;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLEManagerTest {
    /**
     * Results from the setting callbacks and from the callbacks a test registers itself land here
     * in arrival order, so assertions compare the exact sequence.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Connected again in every setUp; tests queue refusals and records on it and read stored
     * settings back from it.
     */
    private VirtualBand band;

    /**
     * Records each setting result as "ok TYPE" or "failed TYPE", the form the expected lists use.
     */
    private final SettingCallBack.ICallBack settingCallBack = new SettingCallBack.ICallBack() {
        public void onSuccess(SettingCallBack.SettingType type) { events.add("ok " + type); }
        public void onFailed(SettingCallBack.SettingType type) { events.add("failed " + type); }
    };
    /**
     * Uses the same format as settingCallBack for results reported through OtherProtocolCallBack,
     * so both kinds interleave in one list.
     */
    private final OtherProtocolCallBack.ICallBack otherCallBack = new OtherProtocolCallBack.ICallBack() {
        public void onSuccess(OtherProtocolCallBack.SettingType type) { events.add("ok " + type); }
        public void onFailed(OtherProtocolCallBack.SettingType type) { events.add("failed " + type); }
    };

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        band = Screens.connectBand();
        BLEManager.registerSettingCallBack(settingCallBack);
        BLEManager.registerOtherProtocolCallBack(otherCallBack);
    }

    @After
    public void tearDown() {
        BLEManager.unregisterSettingCallBack(settingCallBack);
        BLEManager.unregisterOtherProtocolCallBack(otherCallBack);
        // Disconnecting here keeps one test's connection from carrying into the next.
        BLEManager.disConnect();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted callbacks have run before the
        // assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsLandOnBandAndResultsReachListenersAcceptedOrRefused() {
        // Four settings are issued in a row, and a refusal is registered on the band just before
        // the unit call and just before the sport-mode-sort call, so the expected events alternate
        // ok and failed in call order.
        Goal goal = new Goal();
        goal.sport_step = 12000;
        BLEManager.setGoal(goal);
        // The refusal set up before setUnit is what the expected failed UNIT event relies on, and
        // setting 108 stays null afterwards.
        band.refuse(108, 1);
        BLEManager.setUnit(new Units());
        CalorieAndDistanceGoal target = new CalorieAndDistanceGoal();
        target.calorie = 300;
        BLEManager.setCalorieAndDistanceGoal(target);
        band.refuse(164, 2);
        // Null is passed here; the expected result is a failed SPORT_MODE_SORT event.
        BLEManager.setSportModeSortInfo(null);
        idle();

        assertEquals(Arrays.asList("ok GOAL", "failed UNIT", "ok CALORIE_DISTANCE_GOAL", "failed SPORT_MODE_SORT"), events);
        // Accepted values are parsed from the JSON the band stored: 12000 steps from the goal and
        // 300 from the calorie target.
        assertEquals(12000, json(band.getSetting(105)).get("sport_step").getAsInt());
        assertEquals(300, json(band.getSetting(161)).get("calorie").getAsInt());
        assertNull(band.getSetting(108));
        // The accepted goal is also readable from LocalDataManager.
        assertEquals(12000, LocalDataManager.getGoal().sport_step);
    }

    @Test
    public void pendingSettingWaitsForConfigSync() {
        final List<String> config = new ArrayList<>();
        SyncCallBack.IConfigCallBack configCallBack = new SyncCallBack.IConfigCallBack() {
            public void onStart() { config.add("start"); }
            public void onStop() { }
            public void onSuccess() { config.add("success"); }
            public void onFailed() { config.add("failed"); }
        };
        BLEManager.registerSyncConfigCallBack(configCallBack);
        Goal goal = new Goal();
        goal.sleep_time = 480;
        // setGoalPending stores the goal locally without sending it: after idle, setting 105 is
        // still null while LocalDataManager already returns 480.
        BLEManager.setGoalPending(goal);
        idle();
        assertNull(band.getSetting(105));
        assertEquals(480, LocalDataManager.getGoal().sleep_time);

        SyncPara para = new SyncPara();
        // A sync with config data enabled is what carries the pending goal to the band; the config
        // callback then sees start and success, and the goal's ok event arrives once.
        para.isNeedSyncConfigData = true;
        BLEManager.syncAllData(para);
        idle();
        BLEManager.unregisterSyncConfigCallBack(configCallBack);

        assertEquals(480, json(band.getSetting(105)).get("sleep_time").getAsInt());
        assertEquals(Arrays.asList("start", "success"), config);
        assertEquals(Arrays.asList("ok GOAL"), events);
    }

    @Test
    public void syncHandsBandRecordsToSyncListenerAndKeepsPressure() {
        // Two records are queued on the band: a sport day with 5400 steps and no items, and a
        // pressure day with one item whose value is 42.
        band.addRecord(Protocol.SYNC_SPORT, day(2026, 12, 15, "totalStepCount", 5400), null);
        JsonArray items = new JsonArray();
        items.add(day(2026, 12, 15, "value", 42));
        band.addRecord(Protocol.SYNC_PRESSURE, day(2026, 12, 15, "startTime", 0), items);
        final List<String> got = new ArrayList<>();
        SyncPara para = new SyncPara();
        // Only the sport and pressure hooks are overridden; the adapter turns the other record
        // types into no-ops.
        para.iSyncDataListener = new SyncDataAdapter() {
            @Override
            public void onGetSportData(HealthSport sport, List<HealthSportItem> list, boolean section) {
                got.add("sport " + sport.getTotalStepCount());
            }

            @Override
            public void onGetHealthPressureData(HealthPressure day, List<HealthPressureItem> list, boolean section) {
                got.add("pressure " + list.get(0).getValue());
            }
        };
        para.iSyncProgressListener = new ISyncProgressListener() {
            public void onStart() { got.add("start"); }
            public void onProgress(int progress) { }
            public void onSuccess() { got.add("success"); }
            public void onFailed() { got.add("failed"); }
        };
        BLEManager.syncAllData(para);
        idle();

        // Expected order is start, then the records in the order they were added, then success.
        assertEquals(Arrays.asList("start", "sport 5400", "pressure 42", "success"), got);
        // The sync empties the band's queue, and the pressure item is stored under its day while
        // the day before has nothing.
        assertEquals(0, band.recordCount());
        assertEquals(42, LocalDataManager.getHealthPressureItemByDay(2026, 12, 15).get(0).getValue());
        assertNull(LocalDataManager.getHealthPressureByDay(2026, 12, 14));
    }

    @Test
    public void rebootDfuEntryPhoneNoticeAndParaChangeReachCallbacks() throws Exception {
        RebootCallback.ICallBack reboot = new RebootCallback.ICallBack() {
            public void onSuccess() { events.add("rebooted"); }
            public void onFailed() { events.add("reboot failed"); }
        };
        EnterDfuModeCallback.ICallBack dfu = new EnterDfuModeCallback.ICallBack() {
            public void onSuccess() { events.add("dfu"); }
            public void onFailed(EnterDfuModeCallback.DfuError error) { events.add("dfu " + error); }
        };
        PhoneMsgNoticeCallBack.ICallBack phone = new PhoneMsgNoticeCallBack.ICallBack() {
            public void onCalling() { events.add("calling"); }
            public void onCallEnded() { }
            public void onCallHungUp() { events.add("hung up"); }
        };
        DeviceParaChangedCallBack.ICallBack para = new DeviceParaChangedCallBack.ICallBack() {
            public void onChanged(DeviceChangedPara p) { events.add("changed " + (p != null)); }
        };
        BLEManager.registerRebootCallBack(reboot);
        EnterDfuModeCallback.register(dfu);
        PhoneMsgNoticeCallBack.register(phone);
        DeviceParaChangedCallBack.register(para);

        BLEManager.reBoot();
        // With energe 10 in the band's basic info, the DFU start is expected to fail with
        // LOW_BATTERY instead of reporting success.
        band.basicInfo.addProperty("energe", 10);
        BLEManager.startDFU(config(new byte[10]));
        // These two command ids sent through ProtocolHandler are expected to surface as the
        // calling and hung-up events, in that order.
        ProtocolHandler.sendCommand(0, 410);
        ProtocolHandler.sendCommand(0, 412);
        // Even an empty JSON change from the band is expected to deliver a non-null
        // DeviceChangedPara.
        band.changeOnBand("{}");
        idle();

        BLEManager.unregisterRebootCallBack(reboot);
        EnterDfuModeCallback.unregister(dfu);
        PhoneMsgNoticeCallBack.unregister(phone);
        DeviceParaChangedCallBack.unregister(para);
        assertEquals(Arrays.asList("rebooted", "dfu LOW_BATTERY", "calling", "hung up", "changed true"), events);
        // The band counts exactly one reboot for the single reBoot call.
        assertEquals(1, band.reboots);
    }

    @Test
    public void firmwareUpdateEntersDfuModeAndSendsWholeFile() throws Exception {
        BleDFUState.IListener listener = new BleDFUState.IListener() {
            public void onPrepare() { events.add("prepare"); }
            public void onDeviceInDFUMode() { events.add("in dfu"); }
            public void onProgress(int progress) { events.add(progress + "%"); }
            public void onSuccess() { events.add("success"); }
            public void onSuccessAndNeedToPromptUser() { }
            public void onFailed(BleDFUState.FailReason reason) { events.add("failed " + reason); }
            public void onCanceled() { }
            public void onRetry(int retryCount) { }
        };
        BLEManager.addDFUStateListener(listener);
        // With 1536 bytes, the first expected progress of 66% equals 1024 of 1536 rounded down,
        // followed by 100%; firmwareBytes confirms that the whole file reached the band.
        BLEManager.startDFU(config(new byte[1536]));
        idle();
        BLEManager.removeDFUStateListener(listener);

        assertEquals(Arrays.asList("prepare", "in dfu", "66%", "100%", "success"), events);
        assertEquals(1536, band.firmwareBytes);
    }

    /**
     * Writes the bytes to a new temporary .bin file and returns a BleDFUConfig whose file path
     * names it.
     */
    private static BleDFUConfig config(byte[] firmware) throws Exception {
        File file = File.createTempFile("firmware", ".bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(firmware);
        out.close();
        BleDFUConfig config = new BleDFUConfig();
        config.setFilePath(file.getPath());
        return config;
    }

    private static JsonObject json(String s) {
        // Fails the test when the band stored nothing for that setting; otherwise the stored text
        // is parsed as one JSON object.
        assertNotNull(s);
        return new JsonParser().parse(s).getAsJsonObject();
    }

    /**
     * Builds the year, month and day object used for band records, plus one extra integer field.
     */
    private static JsonObject day(int year, int month, int day, String key, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("year", year);
        o.addProperty("month", month);
        o.addProperty("day", day);
        o.addProperty(key, value);
        return o;
    }

    /**
     * Gives every ISyncDataListener hook an empty body so a test overrides only the hooks it
     * checks.
     */
    private static class SyncDataAdapter implements ISyncDataListener {
        public void onGetSportData(HealthSport d, List<HealthSportItem> l, boolean s) { }
        public void onGetSleepData(HealthSleep d, List<HealthSleepItem> l) { }
        public void onGetHeartRateData(HealthHeartRate d, List<HealthHeartRateItem> l, boolean s) { }
        public void onGetBloodPressureData(HealthBloodPressed d, List<HealthBloodPressedItem> l, boolean s) { }
        public void onGetActivityData(HealthActivity d) { }
        public void onGetGpsData(HealthGps d, List<HealthGpsItem> l, boolean s) { }
        public void onGetHealthSpO2Data(HealthSpO2 d, List<HealthSpO2Item> l, boolean s) { }
        public void onGetHealthPressureData(HealthPressure d, List<HealthPressureItem> l, boolean s) { }
        public void onGetHealthHeartRateSecondData(HealthHeartRateSecond d, List<HealthHeartRateSecondItem> l, boolean s) { }
        public void onGetHealthSwimmingData(HealthSwimming d) { }
    }
}
