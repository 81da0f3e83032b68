/*
 * Runs the bind flow of the scan screen against a virtual band and Robolectric's Bluetooth
 * shadows. A fixed advertisement is fed to every registered scan callback, the user picks the
 * single listed device, the GATT link is reported connected and the bind button is pressed. The
 * tests then check what bind stores locally, which screen opens next and, after a first sync,
 * which settings reached the band. Other tests cover the prompt to turn Bluetooth on and the
 * permission screen that leads on to person info once access is given.
 */
package com.vallelia.veryfitpro.module.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.module.bind.personinfo.PersonInfoActivity;
import com.vallelia.veryfitpro.module.device.ProSpDeviceManager;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The first bind, from the scan to the band holding its defaults. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanDeviceActivityTest {
    /**
     * One fixed MAC is used both to create the remote device and to check the address that bind
     * saves.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:03";
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void setUp() {
        IdoApp.init(app);
        // Scan, connect and fine location are granted for every test. The permission test below
        // withholds only contacts and phone state.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The virtual band is shared state, so it is reset before each test to clear whatever
        // earlier tests left on it.
        VirtualBand.reset();
    }

    /**
     * Advances the main looper's clock by the given seconds, running the delayed posts that fall
     * due in that span.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The user scans, picks the band of this name from the list and binds it. */
    private ScanDeviceActivity scanPickAndBind(String name) throws Exception {
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice radio = adapter.getRemoteDevice(ADDRESS);
        shadowOf(radio).setName(name);
        ScanDeviceActivity screen = Robolectric.setupActivity(ScanDeviceActivity.class);
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        // The scan starts asynchronously, so the test waits until a callback is registered before
        // delivering a result.
        Screens.until(() -> !scanner.getScanCallbacks().isEmpty());
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            // Every registered callback receives the same result, with the fixed advertisement
            // bytes and an RSSI of -50.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(radio,
                    ScanRecord.parseFromBytes(new byte[]{5, (byte) 0xFF, 0x01, 0x02, 0x59, 0x1B}), -50, 0));
        }
        ListView list = screen.findViewById(R.id.lv_device);
        // Waits until the adapter lists the single device before it is tapped.
        Screens.until(() -> list.getCount() == 1);

        // Position 0 selects that device, and performItemClick accepts the null view.
        list.performItemClick(null, 0, 0);
        // The GATT link is reported as up after the tap. Two seconds of idle then let the screen
        // react and show the bind button.
        shadowOf(radio).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idleFor(2);
        View bind = screen.findViewById(R.id.btn_bind);
        assertEquals(View.VISIBLE, bind.getVisibility());
        bind.performClick();
        idleFor(1);
        return screen;
    }

    @Test
    public void scanFindsBandUserPicksAndBindsDefaultsReachBandOnFirstSync() throws Exception {
        VirtualBand band = VirtualBand.get();
        // The band's function table gains sport_mode_sort before the bind reads the band's
        // functions.
        band.functionTable.addProperty("sport_mode_sort", true);
        ScanDeviceActivity screen = scanPickAndBind("Band");

        assertTrue(band.bound);
        assertTrue(BLEManager.isBind());
        assertEquals(ADDRESS, LocalDataManager.getBindMacAddress());
        assertEquals(7001, SPUtils.get("DEVICE_ID", 0));
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The defaults are checked only after a sync has been started and given a second to run.
        DeviceSynchPresenter.getInstance().startSynch();
        idleFor(1);
        // Settings are read back from the band as JSON strings, keyed by command number.
        assertEquals(1, Screens.json(band.getSetting(124)).get("dial_id").getAsInt());
        assertEquals(8, Screens.json(band.getSetting(164)).getAsJsonArray("items").size());
    }

    @Test
    public void pom2222BoundWithEveryPermissionGivenGoesOnToPersonInfo() throws Exception {
        // Contacts and phone state are granted and the notification listener is registered, so the
        // bind finds every permission in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.efitpro.second.ui.services.IntelligentNotificationService");
        ScanDeviceActivity screen = scanPickAndBind("Pom2222");

        assertEquals(PersonInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bluetoothOffTheScreenAsksForIt() {
        // With the adapter disabled, the screen shows a dialog instead of scanning, and confirming
        // that dialog is expected to enable the adapter.
        shadowOf(adapter).setEnabled(false);
        Robolectric.setupActivity(ScanDeviceActivity.class);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(Screens.click(ask.getWindow().getDecorView(), app.getString(R.string.sure)));
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void permissionScreenLeadsOnOnceAccessIsGiven() {
        // Contacts and phone state are denied, so the screen stays up with its settings button.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        ActivityController<PermissionsSettingActivity> controller = Robolectric.buildActivity(PermissionsSettingActivity.class,
                new Intent(app, PermissionsSettingActivity.class).putExtra("mDeviceAddr", ADDRESS)).setup();
        controller.get().findViewById(R.id.permission_set).performClick();
        // The button opens the app's system details page, and the screen must stay open while the
        // user is away.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(controller.get().isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.efitpro.second.ui.services.IntelligentNotificationService");
        // Pausing and resuming mimics the return from system settings. On resume, with access now
        // granted, the screen moves on to person info and finishes.
        controller.pause().resume();

        assertEquals(PersonInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        // Leaving through this path also leaves getNoticeOff().isCallonOff() true.
        assertTrue(ProSpDeviceManager.getNoticeOff().isCallonOff());
    }
}
