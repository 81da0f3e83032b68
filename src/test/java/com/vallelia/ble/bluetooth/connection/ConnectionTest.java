/*
 * Exercises BLEManager's connect path through Robolectric's Bluetooth shadows. setUp grants
 * BLUETOOTH_CONNECT and enables the adapter. Link changes are simulated with
 * simulateGattConnectionChange, and ConnectCallBack records start, success, failed and break into
 * one list. One test covers a connect, a lost link and the reconnect that follows. The other
 * checks that a device without an address ends in failure without any looper idling.
 */
package com.vallelia.ble.bluetooth.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.ConnectCallBack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private final ConnectCallBack.ICallBack callBack = new ConnectCallBack.ICallBack() {
        public void onConnectStart() { got.add("start"); }
        public void onConnecting() { }
        public void onConnectSuccess() { got.add("success"); }
        public void onConnectFailed() { got.add("failed"); }
        public void onConnectBreak() { got.add("break"); }
        public void onInDfuMode(BLEDevice device) { }
        public void onInitCompleted() { }
    };

    @Test
    public void connectsLosesLinkAndReconnects() {
        BLEManager.registerConnectCallBack(callBack);
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = ADDRESS;
        BLEManager.connect(device);
        BluetoothDevice radio = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // isConnected is already true right after the simulated change, with no idling, and the
        // address is saved as the last connected device.
        shadowOf(radio).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertTrue(BLEManager.isConnected());
        assertEquals(ADDRESS, LocalDataManager.getLastConnectedDeviceInfo().mDeviceAddress);

        // A disconnect with a non-success status is reported as a break; after 10 seconds of
        // looper time a new connected change is reported as success again, with no second start
        // event.
        shadowOf(radio).simulateGattConnectionChange(8, BluetoothProfile.STATE_DISCONNECTED);
        assertFalse(BLEManager.isConnected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shadowOf(radio).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertTrue(BLEManager.isConnected());
        // A disconnect requested by the app adds no break event to the expected list.
        BLEManager.disConnect();
        BLEManager.unregisterConnectCallBack(callBack);

        assertFalse(BLEManager.isConnected());
        assertEquals(Arrays.asList("start", "success", "break", "success"), got);
    }

    @Test
    public void aConnectWithNoAddressEndsAsAFailedConnection() {
        BLEManager.registerConnectCallBack(callBack);
        BLEManager.connect(new BLEDevice());
        BLEManager.unregisterConnectCallBack(callBack);
        assertEquals(Arrays.asList("start", "failed"), got);
    }
}
