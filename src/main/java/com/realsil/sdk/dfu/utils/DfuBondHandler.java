/*
 * Drives the connection to a DFU target up to the point where its details are known. connect opens
 * the GATT link and records progress in state; the init methods for the DFU, control, battery and
 * device information services fill readQueue, and readNextCharacteristic starts one queued request
 * per call until the queue is empty and the state becomes STATE_READY. notifyError closes the
 * link, marks it disconnected and reports to the owner's callback. The static accessors give the
 * helper classes that react to GATT and bond events access to the private handler, lock, queue and
 * device fields.
 */
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.a.a.a_2;
import com.realsil.sdk.dfu.model.DfuErrorInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.profile.gatt.GattUuids;

import java.util.ArrayList;
import java.util.UUID;

import sdk.support.core.util.log.Logger;

/**
 * Connects to the target, waits for its bonding, then reads what it tells of itself (device info,
 * versions, battery, PnP ID) one characteristic at a time. DfuGattCallback and BondStateRunnable
 * drive it; it is ready (512) once the read queue is empty.
 */
public class DfuBondHandler extends DfuBaseConnection {
    /**
     * isConnecting treats every code from 256 up to but not including 512 as still in progress;
     * STATE_READY and STATE_DISCONNECTED fall outside that range.
     */
    public static final int STATE_CONNECTING = 256;
    public static final int STATE_PAIRING_REQUEST = 261;
    public static final int STATE_DISCOVER_SCHEDULED = 262;
    public static final int STATE_RECONNECTING = 263;
    public static final int STATE_READING = 264;
    public static final int STATE_READY = 512;
    public static final int STATE_DISCONNECTED = 1025;

    /**
     * One-byte payload that initControlService queues when no readable device info characteristic
     * was found; readNextCharacteristic writes it to the control characteristic.
     */
    private static final byte[] COMMAND_TEMP_DEVICE_INFO = {13};

    /**
     * The service UUIDs and name of a target with its own GATT layout.
     */
    public static class UuidConfig {
        private final UUID dfuServiceUuid;
        private final UUID controlServiceUuid;
        private final String targetName;

        public UuidConfig(UUID dfuServiceUuid, UUID controlServiceUuid, String targetName) {
            this.dfuServiceUuid = dfuServiceUuid;
            this.controlServiceUuid = controlServiceUuid;
            this.targetName = targetName;
        }

        public UUID getDfuServiceUuid() {
            return dfuServiceUuid;
        }

        public UUID getControlServiceUuid() {
            return controlServiceUuid;
        }

        public String getTargetName() {
            return targetName;
        }
    }

    /**
     * state and connectionState are always set together by setConnectionState;
     * handleBondStateChanged tests state.
     */
    public volatile int state;
    public volatile int connectionState;
    public DfuErrorInfo errorInfo;
    public UuidConfig uuidConfig;

    /**
     * The same instance for the handler's whole life; it is what readNextCharacteristic logs once
     * the queue is drained.
     */
    private final OtaDeviceInfo otaDeviceInfo = new OtaDeviceInfo();
    /**
     * Tied to the main looper; closeConnection removes discoverServiceRunnable from it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable discoverServiceRunnable = new BondStateRunnable(this);
    /**
     * initControlService waits on this lock until callbackReceived turns true or 3 s pass.
     */
    private final Object callbackLock = new Object();
    private volatile boolean callbackReceived;
    /**
     * Holds characteristics to read and byte arrays to write to the control characteristic, served
     * in order from the front; setReadQueue can replace the whole list.
     */
    private ArrayList<Object> readQueue = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic controlCharacteristic;

    public DfuBondHandler(Context context) {
        super(context);
    }

    /**
     * The state is set before connectGatt so that GATT callbacks already see STATE_CONNECTING;
     * passing false asks for a direct connection rather than a background one. The device field is
     * not set here.
     */
    public void connect(String address) {
        deviceAddress = address;
        setConnectionState(STATE_CONNECTING);
        gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .connectGatt(context, false, new DfuGattCallback(this));
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return otaDeviceInfo;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
        this.state = connectionState;
    }

    public boolean isConnecting() {
        return connectionState >= STATE_CONNECTING && connectionState < STATE_READY;
    }

    public void onReconnected() {
        Logger.info("reconnected to " + deviceAddress);
    }

    @Override
    public void handleBondStateChanged(int state) {
        super.handleBondStateChanged(state);
        // Only a bond that starts while discovery is scheduled moves the state to
        // STATE_PAIRING_REQUEST; every other change just records bondState.
        if (this.state == STATE_DISCOVER_SCHEDULED && state == BluetoothDevice.BOND_BONDING) {
            setConnectionState(STATE_PAIRING_REQUEST);
        }
    }

    /**
     * The link is closed and the state set to STATE_DISCONNECTED before onError, so the owner's
     * callback already sees the final state.
     */
    public void notifyError(DfuException e) {
        errorInfo = new DfuErrorInfo(e.getErrCode());
        Logger.warn("error " + e.getErrCode() + " while connecting");
        closeConnection();
        setConnectionState(STATE_DISCONNECTED);
        if (callback != null) {
            callback.onError(errorInfo);
        }
    }

    public void closeConnection() {
        // Removing the scheduled runnable first keeps a pending discovery from running after the
        // link is gone.
        handler.removeCallbacks(discoverServiceRunnable);
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    private void discoverServices() {
        // The field is read once so a closeConnection on another thread cannot null it between the
        // check and the call; with no link nothing happens, and a refused discovery is reported as
        // error code 1.
        BluetoothGatt current = gatt;
        if (current != null && !current.discoverServices()) {
            notifyError(DfuException.create(1));
        }
    }

    /**
     * Starts discovery at once, with no wait for bonding.
     */
    public static Runnable createBondedRunnable(final DfuBondHandler handler) {
        return new Runnable() {
            @Override
            public void run() {
                handler.discoverServices();
            }
        };
    }

    /** Waits up to 30 s for the bonding to end, then discovers the services. */
    public static Runnable createDiscoverServiceRunnable(final DfuBondHandler handler) {
        return new Runnable() {
            @Override
            public void run() {
                // Polls the bond state every 100 ms for at most 300 rounds, so discovery waits at
                // most 30 s; it starts as soon as the device is no longer bonding.
                for (int i = 0; i < 300 && handler.getBondState(handler.device) == BluetoothDevice.BOND_BONDING; i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt abandons the wait without starting discovery.
                        return;
                    }
                }
                handler.discoverServices();
            }
        };
    }

    /**
     * The handler argument is not used; the default adapter is returned.
     */
    public static BluetoothAdapter getBluetoothManager(DfuBondHandler handler) {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * These static accessors read or set private fields for the helper classes that handle GATT
     * and bond events.
     */
    public static Handler getHandler(DfuBondHandler handler) {
        return handler.handler;
    }

    public static Runnable getDiscoverServiceRunnable(DfuBondHandler handler) {
        return handler.discoverServiceRunnable;
    }

    public static Object getCallbackLock(DfuBondHandler handler) {
        return handler.callbackLock;
    }

    public static void setCallbackReceived(DfuBondHandler handler, boolean received) {
        handler.callbackReceived = received;
    }

    public static void setRemoteDevice(DfuBondHandler handler, BluetoothDevice device) {
        handler.device = device;
    }

    public static void setReadQueue(DfuBondHandler handler, ArrayList<Object> queue) {
        handler.readQueue = queue;
    }

    /**
     * Null characteristics and ones without the read property are skipped, so the queue only holds
     * reads the target allows.
     */
    private void queueReadable(BluetoothGattCharacteristic characteristic) {
        if (characteristic != null
                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
            readQueue.add(characteristic);
        }
    }

    /** Queues every readable characteristic of the DFU service; false when the target has none. */
    public static boolean initDfuService(DfuBondHandler handler, BluetoothGattService service) {
        if (service == null) {
            Logger.warn("DFU service not found");
            return false;
        }
        // Must run before initControlService, whose check for a device info characteristic looks
        // through what this loop queued.
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            handler.queueReadable(characteristic);
        }
        return true;
    }

    /**
     * Turns on the control notifications (waiting up to 3 s for the descriptor write); a target
     * without a readable device info is asked for it over the control point.
     */
    public static void initControlService(DfuBondHandler handler, BluetoothGattService service) {
        // A missing service or notify characteristic leaves controlCharacteristic null and returns
        // before anything is queued, so the device info command is only queued when there is a
        // characteristic to write it to.
        handler.controlCharacteristic = service == null ? null
                : service.getCharacteristic(GattUuids.ControlService.NOTIFY);
        BluetoothGattCharacteristic control = handler.controlCharacteristic;
        if (control == null || handler.gatt == null) {
            return;
        }
        handler.gatt.setCharacteristicNotification(control, true);
        // A characteristic without this descriptor still gets local notification enabled but skips
        // the write and the wait.
        BluetoothGattDescriptor cccd = control.getDescriptor(a_2.a);
        if (cccd != null) {
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The flag is cleared before the write and tested after it, so the wait is skipped
            // when the answer already came; wait(3000) returns on notify or after 3 s, and the
            // setup carries on either way.
            synchronized (handler.callbackLock) {
                handler.callbackReceived = false;
                if (handler.gatt.writeDescriptor(cccd) && !handler.callbackReceived) {
                    try {
                        handler.callbackLock.wait(3000);
                    } catch (InterruptedException e) {
                        Logger.warn(e.toString());
                    }
                }
            }
        }
        boolean deviceInfoQueued = false;
        // Scans every queued item for the device info characteristic; byte arrays in the queue are
        // ignored.
        for (Object item : handler.readQueue) {
            deviceInfoQueued |= item instanceof BluetoothGattCharacteristic
                    && GattUuids.DfuService.DEVICE_INFO.equals(((BluetoothGattCharacteristic) item).getUuid());
        }
        if (!deviceInfoQueued) {
            handler.readQueue.add(COMMAND_TEMP_DEVICE_INFO);
        }
    }

    /**
     * Only the battery level characteristic is taken from this service, and only if readable.
     */
    public static void initBatteryService(DfuBondHandler handler, BluetoothGattService service) {
        if (service != null) {
            handler.queueReadable(service.getCharacteristic(GattUuids.BatteryService.BATTERY_LEVEL));
        }
    }

    /**
     * Only the PnP ID characteristic is taken from this service, and only if readable.
     */
    public static void initDeviceInfoService(DfuBondHandler handler, BluetoothGattService service) {
        if (service != null) {
            handler.queueReadable(service.getCharacteristic(GattUuids.DeviceInfoService.PNP_ID));
        }
    }

    /** Starts the next queued read or control request; with none left the handler is ready. */
    public static void readNextCharacteristic(DfuBondHandler handler) {
        // Each call starts at most one request and returns; a request the stack refuses is dropped
        // and the next is tried. Example: queue [A, {13}] with A refused drops A, starts the write
        // and returns; the next call finds the queue empty and sets STATE_READY.
        BluetoothGatt gatt = handler.gatt;
        while (gatt != null && !handler.readQueue.isEmpty()) {
            Object item = handler.readQueue.remove(0);
            boolean started;
            if (item instanceof BluetoothGattCharacteristic) {
                started = gatt.readCharacteristic((BluetoothGattCharacteristic) item);
            } else {
                // Byte arrays are written to the control characteristic, which initControlService
                // set before queueing one.
                handler.controlCharacteristic.setValue((byte[]) item);
                started = gatt.writeCharacteristic(handler.controlCharacteristic);
            }
            if (started) {
                return;
            }
            Logger.warn("request not started, skip it");
        }
        // With the link closed the queue is left as is and the state is not changed.
        if (gatt != null) {
            Logger.info("device info read: " + handler.otaDeviceInfo);
            handler.setConnectionState(STATE_READY);
        }
    }
}
