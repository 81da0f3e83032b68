/*
 * Keeps one BluetoothGatt at a time in a singleton bound to the application context. connect
 * closes any earlier link, then Android's callbacks drive setup in order: connected, discover
 * services, find both characteristics, enable notifications by a descriptor write, request the
 * MTU, then report ready. Failed attempts before ready are reopened while retries remain, and the
 * write methods return false until discovery has found the characteristics.
 */
package dfu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.realsil.sdk.dfu.a.a.a_2;

import lib.sdk.core.util.logger.Logger;

/**
 * The one GATT connection to the DFU target: commands go to its control point, image data to its
 * data characteristic, and control point notifications to the callback. It is ready (768) once
 * the services are found, notifications are on and the MTU is set.
 */
public class GattConnection {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_READY = 768;

    /**
     * Created once with the application context, so it never holds an activity.
     */
    private static GattConnection instance;

    private final Context context;
    private GattCallback callback;
    private BluetoothGatt gatt;
    private String address;
    private int mtu;
    /**
     * Counted down on each failed attempt before ready; 2 allows two reopenings.
     */
    private int retriesLeft;
    private int state = STATE_DISCONNECTED;
    private BluetoothGattCharacteristic controlPoint;
    private BluetoothGattCharacteristic data;

    private GattConnection(Context context) {
        this.context = context;
    }

    public static synchronized GattConnection getInstance(Context context) {
        if (instance == null) {
            instance = new GattConnection(context.getApplicationContext());
        }
        return instance;
    }

    public void setCallback(GattCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns 1 when already connected to the address, 0 when connecting has started and -1 when
     * it can't start.
     */
    public synchronized int connect(String address, int mtu, int retries) {
        // Only a ready link to the same address is kept; a connection still being set up is torn
        // down and restarted.
        if (state == STATE_READY && address.equals(this.address)) {
            return 1;
        }
        close();
        this.address = address;
        this.mtu = mtu;
        this.retriesLeft = retries;
        return openGatt() ? 0 : -1;
    }

    private boolean openGatt() {
        // autoConnect false asks for a direct connection; getRemoteDevice rejects a malformed
        // address with an exception.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        gatt = device.connectGatt(context, false, gattCallback);
        return gatt != null;
    }

    /**
     * Only asks to disconnect; the disconnected event then closes the link and reports it.
     */
    public synchronized void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    private void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        controlPoint = null;
        data = null;
        state = STATE_DISCONNECTED;
    }

    public boolean writeCommand(int opcode, byte[] payload) {
        if (gatt == null || controlPoint == null) {
            return false;
        }
        // Frame is the opcode's low byte then the payload: opcode 1 with {2, 3} writes {1, 2, 3};
        // a null payload sends the opcode alone.
        int length = payload == null ? 0 : payload.length;
        byte[] value = new byte[1 + length];
        value[0] = (byte) opcode;
        if (length > 0) {
            System.arraycopy(payload, 0, value, 1, length);
        }
        controlPoint.setValue(value);
        return gatt.writeCharacteristic(controlPoint);
    }

    public boolean writePacket(byte[] packet, int size) {
        if (gatt == null || data == null) {
            return false;
        }
        // Sends the first size bytes only, so packet may be a larger buffer; a size beyond its
        // length throws.
        byte[] value = new byte[size];
        System.arraycopy(packet, 0, value, 0, size);
        data.setValue(value);
        return gatt.writeCharacteristic(data);
    }

    /**
     * Called from the GATT callbacks, so the callback runs on Android's Bluetooth thread, not the
     * main thread.
     */
    private void setState(int newState) {
        state = newState;
        if (callback != null) {
            callback.onConnectionStateChange(newState);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (status != BluetoothGatt.GATT_SUCCESS && state != STATE_READY && retriesLeft-- > 0) {
                Logger.w("connect failed with status " + status + ", retry");
                g.close();
                openGatt();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                close();
                setState(STATE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(a_2.b_2.a);
            // The disconnect is handled in onConnectionStateChange like any other drop.
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                Logger.e("DFU service not found, status " + status);
                g.disconnect();
                return;
            }
            controlPoint = service.getCharacteristic(a_2.b_2.c);
            data = service.getCharacteristic(a_2.b_2.b);
            BluetoothGattDescriptor cccd = controlPoint == null ? null : controlPoint.getDescriptor(a_2.a);
            if (data == null || cccd == null) {
                Logger.e("DFU characteristics not found");
                g.disconnect();
                return;
            }
            // Notifications need both the local switch and the CCCD write on the target; setup
            // continues in onDescriptorWrite.
            g.setCharacteristicNotification(controlPoint, true);
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(cccd);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // When the MTU request can't start, ready is reported at the default MTU; otherwise
            // onMtuChanged reports it.
            if (!g.requestMtu(mtu)) {
                setState(STATE_READY);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            // Ready follows whatever status and MTU came back; newMtu is not kept here.
            setState(STATE_READY);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Only control point notifications reach the callback.
            if (callback != null && characteristic.getUuid().equals(a_2.b_2.c)) {
                callback.onDataReceived(characteristic.getValue());
            }
        }
    };
}
