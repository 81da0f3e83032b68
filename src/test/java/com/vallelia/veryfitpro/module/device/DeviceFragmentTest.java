/*
 * Exercises the device tab of the main screen against a bound virtual band. It covers the header
 * rows, the last-sync line on a 12-hour phone, the raise-wrist row shown for one device id, and
 * unbinding. boundBand connects the band through a simulated GATT link, binds it and fetches basic
 * info. setUp adds the function table, and tearDown closes the sync presenter and disconnects.
 * openDeviceTab drains the activities started while the tab opens, so each later
 * getNextStartedActivity check sees only what the test's own tap started.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** The device tab, with a bound virtual band. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceFragmentTest {
    /**
     * Used by boundBand as the band's address and checked as text on the tab.
     */
    static final String ADDRESS = "AA:BB:CC:DD:EE:04";
    private final Application app = RuntimeEnvironment.getApplication();
    private VirtualBand band;

    /** A band named "Band", connected and bound, whose basic info and function table the app holds. */
    static VirtualBand boundBand(Application app) {
        IdoApp.init(app);
        // BLUETOOTH_CONNECT is granted and the default adapter enabled before the band connects.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Resets the shared virtual band before the new connection, and VirtualBand.get returns it
        // at the end.
        VirtualBand.reset();
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = ADDRESS;
        device.mDeviceName = "Band";
        BLEManager.connect(device);
        // A successful GATT connection is simulated for the same address before bind and the
        // basic-info fetch.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS))
                .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        BLEManager.bind();
        BLEManager.getBasicInfo();
        shadowOf(Looper.getMainLooper()).idle();
        return VirtualBand.get();
    }

    @Before
    public void setUp() {
        band = boundBand(app);
        BLEManager.getFunctionTables();
    }

    @After
    public void tearDown() {
        DeviceSynchPresenter.getInstance().closeResouce();
        BleSdkWrapper.disConnect();
    }

    /** The main screen with its device tab picked (its radio group's change, as a tap on the tab makes it). */
    private MainActivity openDeviceTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rb_tab_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty loop pops every activity started while the tab opened.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBandNameAddressBatteryAndFirmwareAndOpensSpO2AndStressRows() {
        // The battery level is set on the band after setUp's fetch, and the tab is expected to
        // show 64%.
        band.basicInfo.addProperty("energe", 64);
        MainActivity host = openDeviceTab();

        assertEquals("Band", text(host, R.id.tv_device_name));
        assertTrue(text(host, R.id.tv_mac).contains(ADDRESS));
        assertTrue(text(host, R.id.tv_battery).contains("64%"));
        // The firmware version is checked only by its ending.
        assertTrue(text(host, R.id.tv_device_version).endsWith("V12"));
        host.findViewById(R.id.il_blood).performClick();
        assertEquals(BloodOxygenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.il_pressure).performClick();
        assertEquals(PressureActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lastSyncOnA12HourPhoneShowsTheTimeWithItsAmOrPm() {
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        // A sync is started and the looper run for one second, so SYNCH_TIME_KEY holds a time to
        // format.
        DeviceSynchPresenter.getInstance().startSynch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity host = openDeviceTab();

        Calendar synced = Calendar.getInstance();
        synced.setTimeInMillis((Long) SPUtils.get("SYNCH_TIME_KEY", 0L));
        // The hh pattern gives a 12-hour value, and the suffix comes from HOUR_OF_DAY. For
        // example, 13:05 formats as 01:05 and gets PM, while 09:05 gets AM.
        String time = new SimpleDateFormat("dd/MM/yy hh:mm", Locale.getDefault()).format(synced.getTime());
        assertEquals(app.getString(R.string.sync_time, time + (synced.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM")),
                text(host, R.id.tv_sync_time));
    }

    @Test
    public void band0x263ShowsTheRaiseWristRowThatOpensItsScreen() {
        // Both values are set on the band and then fetched again, so the app sees device id 0x263
        // with the raise-wrist flag.
        band.basicInfo.addProperty("deivceId", 0x263);
        band.functionTable.addProperty("upHandGestrue", true);
        BLEManager.getBasicInfo();
        BLEManager.getFunctionTables();
        MainActivity host = openDeviceTab();

        // For this device the first raise-wrist row stays hidden and the second is shown.
        assertEquals(View.GONE, host.findViewById(R.id.it_notice_lift_wrist).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.it_notice_lift_wrist2).getVisibility());
        host.findViewById(R.id.it_notice_lift_wrist2).performClick();
        assertEquals(NoticeWristActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unbindClearsBandSettingsAndBindingAndOpensScan() {
        AntiLostMode antiLost = new AntiLostMode();
        // Anti-lost mode 1 is stored before unbinding, so reading 0 afterwards shows that the
        // unbind cleared it.
        antiLost.mode = 1;
        BLEManager.setAntiLostMode(antiLost);
        MainActivity host = openDeviceTab();

        host.findViewById(R.id.tv_bind_state).performClick();
        // The dialog's delete button confirms the unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.unbund_dialog_delete_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(band.bound);
        // The band must have dropped its setting 102. The app must have cleared its binding and
        // anti-lost mode, and its stored device id reads 0 rather than the -1 default.
        assertNull(band.getSetting(102));
        assertFalse(BLEManager.isBind());
        assertEquals(0, LocalDataManager.getAntiLostMode().mode);
        assertEquals(0, (int) (Integer) SPUtils.get("DEVICE_ID", -1));
        assertFalse(BLEManager.isConnected());
        assertEquals(ScanDeviceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
