/*
 * Tests the adapters that turn Bluetooth and DFU events into state on their owners:
 * BondStateCallback and DfuGattCallback update a DfuBondHandler, DfuEventForwarder updates a
 * DfuBaseConnection, and ProtocolCallback moves a DfuTask. Each test calls the adapter directly
 * and then reads the owner's public fields, so it checks both what an event changes and what it
 * leaves alone.
 */
package com.realsil.sdk.dfu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.realsil.sdk.dfu.c.e_2;
import com.realsil.sdk.dfu.model.DfuErrorInfo;
import com.realsil.sdk.dfu.model.DfuResult;
import com.realsil.sdk.dfu.profile.gatt.GattUuids;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DfuUtilsCallbacksTest {
    private static final String ADDRESS = "00:11:22:33:44:55";

    /**
     * Adds a readable characteristic already holding its value to the service, for the shadow GATT
     * to serve on read.
     */
    private static BluetoothGattCharacteristic readable(BluetoothGattService service, UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(value);
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    @Test
    public void bondChangeOfTheDeviceLetsTheHandlerReadTheTargetInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Connecting needs the runtime Bluetooth connect permission on newer Android versions, so
        // it is granted first.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        DfuBondHandler handler = new DfuBondHandler(app);
        BondStateCallback bondCallback = new BondStateCallback(handler);
        handler.connect(ADDRESS);

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // The handler's connect created this GATT object; the shadow exposes it so services can be
        // added.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService dfu = new BluetoothGattService(GattUuids.DfuService.DFU_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Bytes {0x34, 0x12} read little-endian give the app version 0x1234 asserted below.
        readable(dfu, GattUuids.DfuService.APP_VERSION, new byte[]{0x34, 0x12});
        BluetoothGattService battery = new BluetoothGattService(GattUuids.BatteryService.BATTERY_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        readable(battery, GattUuids.BatteryService.BATTERY_LEVEL, new byte[]{87});
        shadowOf(gatt).addDiscoverableService(dfu);
        shadowOf(gatt).addDiscoverableService(battery);

        shadowOf(gatt).notifyConnection(ADDRESS);
        // Connection leaves the handler with discovery scheduled, not yet ready.
        assertEquals(DfuBondHandler.STATE_DISCOVER_SCHEDULED, handler.state);
        bondCallback.onBondStateChanged(device, BluetoothDevice.BOND_BONDING);
        // A bond change of another device must not touch the handler's bond state, which stays
        // BONDING.
        bondCallback.onBondStateChanged(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66"),
                BluetoothDevice.BOND_NONE);
        assertEquals(BluetoothDevice.BOND_BONDING, handler.bondState);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        bondCallback.onBondStateChanged(device, BluetoothDevice.BOND_BONDED);
        // Advances the main looper 1600 ms so the scheduled discovery runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // Polls for up to 5 s (100 tries of 50 ms) for the reads to finish.
        for (int i = 0; i < 100 && handler.state != DfuBondHandler.STATE_READY; i++) {
            Thread.sleep(50);
        }
        assertEquals(DfuBondHandler.STATE_READY, handler.state);
        assertEquals(BluetoothDevice.BOND_BONDED, handler.bondState);
        assertEquals(0x1234, handler.getOtaDeviceInfo().getAppVersion());
        assertEquals(87, handler.getOtaDeviceInfo().getBatteryLevel());
    }

    @Test
    public void failedDeviceInfoReadWhileConnectingIsReportedToTheOwner() {
        final List<Integer> errors = new ArrayList<>();
        DfuBondHandler handler = new DfuBondHandler(RuntimeEnvironment.getApplication());
        handler.callback = new DfuBaseConnection.DfuCallback() {
            @Override
            public void onError(DfuErrorInfo dfuErrorInfo) {
                errors.add(dfuErrorInfo.code);
            }
        };
        // Puts the handler in the reading state, where a failed device-info read is expected to
        // surface as error 5.
        handler.setConnectionState(DfuBondHandler.STATE_READING);
        BluetoothGattCharacteristic info = new BluetoothGattCharacteristic(GattUuids.DfuService.DEVICE_INFO,
                BluetoothGattCharacteristic.PROPERTY_READ, 0);

        // No GATT object is passed; only the characteristic and the failing status 133 matter
        // here.
        new DfuGattCallback(handler).onCharacteristicRead(null, info, 133);

        // One error, code 5, and the handler drops to disconnected.
        assertEquals("[5]", errors.toString());
        assertEquals(DfuBondHandler.STATE_DISCONNECTED, handler.state);
    }

    @Test
    public void dfuServiceEventsReachTheOwner() {
        final List<Integer> states = new ArrayList<>();
        DfuBaseConnection connection = new DfuBaseConnection(RuntimeEnvironment.getApplication());
        DfuEventForwarder forwarder = new DfuEventForwarder(connection);
        // Sent before any callback is set: it must be dropped without failing, so the list starts
        // at 521.
        forwarder.onProcessStateChanged(258, new DfuResult());
        connection.callback = new DfuBaseConnection.DfuCallback() {
            @Override
            public void onProcessStateChanged(int state, DfuResult dfuResult) {
                states.add(state);
            }

            @Override
            public void onError(DfuErrorInfo dfuErrorInfo) {
                // Errors are stored negated to tell them from process states in one list.
                states.add(-dfuErrorInfo.code);
            }
        };
        forwarder.onProcessStateChanged(521, new DfuResult());
        forwarder.onError(new DfuErrorInfo(517));
        // A plain state change is not seen in the list and lands in connection.dfuState.
        forwarder.onStateChanged(7);
        assertEquals("[521, -517]", states.toString());
        assertEquals(7, connection.dfuState);

        DfuServiceManager.ServiceHandle handle = new DfuServiceManager.ServiceHandle();
        // Connecting stores the handle and sets serviceState 2; disconnecting clears both back to
        // null and 0.
        forwarder.onServiceConnectionStateChange(true, handle);
        assertSame(handle, connection.dfuService);
        assertEquals(2, connection.serviceState);
        forwarder.onServiceConnectionStateChange(false, handle);
        assertNull(connection.dfuService);
        assertEquals(0, connection.serviceState);
    }

    @Test
    public void transportEventsMoveTheTask() {
        final List<Integer> commands = new ArrayList<>();
        // The transport records each opcode sent and returns false.
        DfuTask task = new DfuTask(new e_2(ADDRESS, "/tmp/none.bin", 0), new DfuTask.Transport() {
            @Override
            public boolean sendCommand(int opcode, Object payload) {
                commands.add(opcode);
                return false;
            }
        });
        ProtocolCallback callback = new ProtocolCallback(task);

        // Status 0 marks the task transmitted; the five-byte response then moves it to 512.
        callback.onTransmissionStatus(0);
        assertEquals(DfuTask.STATE_TRANSMITTED, task.state);
        callback.onResponse(new byte[]{1, 0, 1, 0, 0});
        assertEquals(512, task.state);
        // Status 5 changes nothing, while 768 aborts with transfer error 2 and leaves the state at
        // 512.
        callback.onTransmissionStatus(5);
        assertEquals(512, task.state);
        callback.onTransmissionStatus(768);
        assertTrue(task.aborted);
        assertEquals(2, task.transferErrorInfo.code);
        // Only one command, opcode 1, went out over the whole sequence.
        assertEquals("[1]", commands.toString());
        assertEquals(512, task.state);
    }
}
