/*
 * Owns one BluetoothGatt at a time for one band. connect replaces any earlier link; its callback
 * marks the link connected and starts service discovery, which fills the list of writable
 * characteristics that sendData writes to. Subclasses learn of connections and losses through the
 * two abstract hooks, and every step is also reported to a ConnectionStats instance.
 */
package com.vallelia.ble.bluetooth.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.vallelia.ble.bluetooth.connection.stats.ConnectStatsCallback;
import com.vallelia.ble.bluetooth.connection.stats.ConnectionStats;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.bluetooth.log.ConnectLogTag;
import com.vallelia.ble.logs.LogTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The GATT link to one band, through Android's Bluetooth API. Each connect attempt is reported to
 * the connect statistics.
 */
abstract class GattConnection {
    /**
     * Gathers the outcome of each connect attempt; close flushes its log.
     */
    final ConnectStatsCallback stats = new ConnectionStats();
    private BluetoothGatt gatt;
    private BLEDevice device;
    /**
     * Volatile so that sendData and isConnected, called on other threads, see updates made on
     * Bluetooth callback threads.
     */
    private volatile boolean connected;
    /**
     * Writable characteristics in discovery order; also used as the lock for every read or change
     * of the link's ready state.
     */
    private final List<BluetoothGattCharacteristic> writeChannels = new ArrayList<>();

    protected GattConnection() {
    }

    void connect(Context context, BLEDevice target) {
        // Releases any earlier link before a new one starts, so only one GATT object is ever live.
        closeGatt();
        device = target;
        stats.onConnectStart();
        LogTool.d(ConnectLogTag.TAG, "[GattConnection] connect " + target.mDeviceAddress);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, or with Bluetooth switched off, the attempt is recorded as a failure
        // and reported as an immediate disconnect.
        if (adapter == null || !adapter.isEnabled()) {
            stats.onGattError(BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
            onDisconnected(target);
            return;
        }
        // autoConnect false requests a direct connection; the returned gatt is what the callback
        // compares against.
        gatt = adapter.getRemoteDevice(target.mDeviceAddress).connectGatt(context, false, gattCallback);
    }

    public BLEDevice getDevice() {
        return device;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Writes to the normal channel, or to the health channel when the band has one and health is true. */
    public void sendData(byte[] data, boolean health) {
        synchronized (writeChannels) {
            BluetoothGatt g = gatt;
            // Writes are dropped with an error log until the link is up and discovery has found at
            // least one writable characteristic.
            if (!connected || g == null || writeChannels.isEmpty()) {
                LogTool.logError(ConnectLogTag.TAG, "[GattConnection] sendData while not ready");
                return;
            }
            // With three channels, normal data goes to index 0 and health data to index 2; with a
            // single channel both go to index 0.
            BluetoothGattCharacteristic channel = writeChannels.get(health ? writeChannels.size() - 1 : 0);
            channel.setValue(data);
            g.writeCharacteristic(channel);
        }
    }

    public void close() {
        closeGatt();
        stats.flushLog();
    }

    private void closeGatt() {
        // Ready state is reset under the lock so that a concurrent sendData cannot write to a GATT
        // that is being closed.
        synchronized (writeChannels) {
            connected = false;
            writeChannels.clear();
        }
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    protected abstract void onConnected(BLEDevice device);

    protected abstract void onDisconnected(BLEDevice device);

    protected void onStateChanged(int state, int newStateCode) {
        stats.onGattStateChanged(state, newStateCode);
        // The link only counts as up on success together with the connected state. The write
        // channels are filled later, in onServicesDiscovered.
        if (state == BluetoothGatt.GATT_SUCCESS && newStateCode == BluetoothProfile.STATE_CONNECTED) {
            connected = true;
            if (!gatt.discoverServices()) {
                stats.onServiceDiscoveryFailed();
            }
            stats.onConnectSuccess();
            onConnected(device);
        } else if (newStateCode == BluetoothProfile.STATE_DISCONNECTED) {
            if (state != BluetoothGatt.GATT_SUCCESS) {
                stats.onGattError(state, newStateCode);
            }
            closeGatt();
            onDisconnected(device);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Callbacks from a GATT object that has since been replaced or closed are ignored.
            if (g == gatt) {
                onStateChanged(status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // On failure the channel list stays empty, so sendData refuses to write.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                stats.onServiceDiscoveryFailed();
                return;
            }
            synchronized (writeChannels) {
                for (BluetoothGattService service : g.getServices()) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        // Only characteristics with the WRITE property count, in service order;
                        // the first one is the normal channel and the last one is the health
                        // channel.
                        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                            writeChannels.add(c);
                        }
                    }
                }
            }
        }
    };
}
