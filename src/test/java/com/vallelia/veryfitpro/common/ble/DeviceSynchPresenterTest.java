/*
 * Drives the `DeviceSynchPresenter` singleton against a virtual band that `boundBand()` has
 * connected and bound. The first test checks that a goal write the band refuses during one sync is
 * written at the next `startSynch`. The second test checks a first sync end to end. It sends
 * stored settings and reports start then success through the callback. It then stores one record
 * of each kind in `ProHealthDataManager` or `LocalDataManager`, and leaves the band with no
 * records. `idle(n)` moves the looper clock so that the delayed sync steps run.
 */
package com.vallelia.veryfitpro.common.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceSynchPresenterTest {
    private static final String MAC = "AA:BB:CC:DD:EE:07";

    @After
    public void tearDown() {
        // The presenter and the connection are shared across tests. Closing resources, restoring
        // the SDK-config flag and disconnecting leave the next test's `boundBand()` a fresh start.
        DeviceSynchPresenter.getInstance().closeResouce();
        DeviceSynchPresenter.getInstance().setUpdateSdkConfig(true);
        BleSdkWrapper.disConnect();
    }

    /** A new virtual band, connected and bound; the bind's first-sync flag set as the scan screen sets it. */
    private static VirtualBand boundBand() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        VirtualBand.reset();
        VirtualBand band = VirtualBand.get();
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = MAC;
        BleSdkWrapper.connect(device);
        // The connected state is reported for the same address `connect` used, and only after it,
        // so that `bind()` runs on a live link.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC))
                .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        BleSdkWrapper.bind();
        // `idle(0)` runs only tasks due now, which lets the work queued by `bind()` finish without
        // moving the clock.
        idle(0);
        SPUtils.put("FIRST_SYNC", true);
        return band;
    }

    @Test
    public void aConfigSyncTheBandRefusedRunsAgainAtTheNextSync() {
        VirtualBand band = boundBand();
        Goal goal = new Goal();
        goal.sport_step = 8000;
        // The band refuses setting 105 with argument 1 during the first sync and with 0 during the
        // second. The goal is pended again before each sync.
        band.refuse(105, 1);
        BLEManager.setGoalPending(goal);
        DeviceSynchPresenter.getInstance().startSynch();
        idle(1);
        band.refuse(105, 0);
        BLEManager.setGoalPending(goal);
        DeviceSynchPresenter.getInstance().startSynch();
        idle(1);
        // Reading 8000 shows that the second sync wrote the goal the first one failed to deliver.
        assertEquals(8000, json(band.getSetting(105)).get("sport_step").getAsInt());
    }

    @Test
    public void firstSyncSendsStoredConfigAndStoresEveryBandRecord() {
        VirtualBand band = boundBand();
        // The stored weight unit comes back as the `weight` field of setting 108 after the sync.
        SPUtils.put("WEIGHT_UNIT", 2);

        // Each record is built by `day()`, so the reads below all use the same year, month and
        // day.
        band.addRecord(Protocol.SYNC_SPORT, day("totalStepCount", 5400), items(day("stepCount", 300)));
        band.addRecord(Protocol.SYNC_SLEEP, day("totalSleepMinutes", 420), items(day("sleepStatus", 2)));
        band.addRecord(Protocol.SYNC_HEART_RATE, day("silentHeart", 62), items(day("heartRaveValue", 88)));
        JsonObject bp = day("sys_blood", 121);
        bp.addProperty("dias_blood", 79);
        bp.addProperty("offset", 30);
        band.addRecord(Protocol.SYNC_BLOOD_PRESSURE, day("minute_offset", 480), items(bp));
        band.addRecord(Protocol.SYNC_SPO2, day("startTime", 0), items(day("value", 97)));
        band.addRecord(Protocol.SYNC_PRESSURE, day("startTime", 0), items(day("value", 42)));
        band.addRecord(Protocol.SYNC_ACTIVITY, day("step", 3000), null);
        band.addRecord(Protocol.SYNC_SWIMMING, day("trips", 20), null);
        // Epoch milliseconds used both as the GPS record's date and as its point's date. It is the
        // key `getProHealthGpsItemByData` is queried with below.
        long fix = 1797235200000L;
        JsonObject point = new JsonObject();
        // Coordinates are sent as integers. The latitude comes back as 2250000, compared with a
        // delta of 0.
        point.addProperty("longitude", 11390000);
        point.addProperty("latitude", 2250000);
        point.addProperty("date", fix);
        JsonObject gps = day("data_interval", 5);
        gps.addProperty("date", fix);
        band.addRecord(Protocol.SYNC_GPS, gps, items(point));

        final List<String> got = new ArrayList<>();
        // Only start, failure and success are recorded, so the list shows both their order and how
        // many times each fired.
        DeviceSynchPresenter.getInstance().addSynchDeviceCallback(new DeviceSynchPresenter.ISynchDeviceCallback() {
            public void synchStart() { got.add("start"); }
            public void synchProgress(int progress) { }
            public void synchFaild() { got.add("failed"); }
            public void synchSuccess() { got.add("success"); }
        });
        DeviceSynchPresenter.getInstance().startSynch();
        idle(1);

        assertEquals(Arrays.asList("start", "success"), got);
        // No goal is set in this test, so 10000 and the start hour 9 in setting 101 are values the
        // app already holds when the first sync sends its settings.
        assertEquals(10000, json(band.getSetting(105)).get("sport_step").getAsInt());
        assertEquals(2, json(band.getSetting(108)).get("weight").getAsInt());
        assertEquals(9, json(band.getSetting(101)).get("startHour").getAsInt());
        assertEquals(5400, ProHealthDataManager.getProHealthSportByDay(2026, 12, 15).getTotalStepCount());
        assertEquals(300, ProHealthDataManager.getProHealthSportItemByDay(2026, 12, 15).get(0).getStepCount());
        assertEquals(420, ProHealthDataManager.getProHealthSleepByDay(2026, 12, 15).getTotalSleepMinutes());
        assertEquals(2, ProHealthDataManager.getProHealthSleepItemByDay(2026, 12, 15).get(0).getSleepStatus());
        assertEquals(62, ProHealthDataManager.getProHealthHeartRateByDay(2026, 12, 15).getSilentHeart());
        assertEquals(88, ProHealthDataManager.getProHealthHeartRateItemByDay(2026, 12, 15).get(0).getHeartRaveValue());
        assertEquals(121, ProHealthDataManager.getProHealthBloodPressedItemByDay(2026, 12, 15).get(0).getSys_blood());
        assertEquals(79, ProHealthDataManager.getProHealthBloodPressedItemByDay(2026, 12, 15).get(0).getDias_blood());
        assertEquals(97, ProHealthDataManager.getProHealthSpO2ItemByDay(2026, 12, 15).get(0).getValue());
        assertEquals(42, LocalDataManager.getHealthPressureItemByDay(2026, 12, 15).get(0).getValue());
        assertEquals(3000, ProHealthDataManager.getProHealthActivityByDay(2026, 12, 15).get(0).getStep());
        assertEquals(20, ProHealthDataManager.getProHealthSwimmingByDay(2026, 12, 15).get(0).getTrips());
        assertEquals(5, ProHealthDataManager.getProHealthGpsByDay(2026, 12, 15).getData_interval());
        assertEquals(2250000, ProHealthDataManager.getProHealthGpsItemByData(fix).get(0).getLatitude(), 0);
        // The sync consumed every record the band held.
        assertEquals(0, band.recordCount());
    }

    /**
     * `idleFor` advances the looper clock by `seconds` and runs each task that falls due in that
     * span.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Builds a record dated by its year, month and day fields and by a `date` field, a `Date`
     * serialized by Gson. `Calendar` month constants count from zero, so the constant used matches
     * the one-based `month` field.
     */
    private static JsonObject day(String key, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("year", 2026);
        o.addProperty("month", 12);
        o.addProperty("day", 15);
        o.addProperty(key, value);
        o.add("date", new Gson().toJsonTree(new GregorianCalendar(2026, Calendar.DECEMBER, 15).getTime()));
        return o;
    }

    /**
     * Wraps one item in a one-element array, the item list of a band record.
     */
    private static JsonArray items(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    /**
     * Parses a band setting string. Throws if the string is not a JSON object.
     */
    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }
}
