/*
 * Drives GattDfuThread through a whole transfer against Robolectric's shadow Bluetooth stack, with
 * the test playing the target. start() writes a 12-byte header plus a 600-byte payload to a
 * temporary image file, starts the thread and waits for it to open a GATT connection. It then adds
 * a service with a control and a data characteristic and swaps in a Delegate callback that records
 * writes and answers control requests. Finally it signals the connection and joins the thread. The
 * two tests differ only in the validation answer.
 */
package dfu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.realsil.sdk.dfu.a.a.a_2;
import com.realsil.sdk.dfu.c.e_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GattDfuThreadTest {
    private static final String ADDRESS = "00:11:22:33:44:55";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled from the thread's callback: errors through a(int), process states through b(int).
     */
    private final List<Integer> states = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    /**
     * Collects every write to the data characteristic, in order, for comparison with the payload.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * The last value written to the control characteristic.
     */
    private byte[] lastCommand;

    private byte[] payload() {
        byte[] payload = new byte[600];
        for (int i = 0; i < payload.length; i++) {
            // Multiplying by 7 before the byte cast gives varied values, so a chunk that is lost,
            // repeated or out of order breaks the comparison with the received data.
            payload[i] = (byte) (i * 7);
        }
        return payload;
    }

    private GattDfuThread start(final byte[] validateAnswer) throws Exception {
        File image = folder.newFile("image.bin");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 0, (byte) 0x93, 0x27, 2, 0, 0, 0, 0x58, 0x02, 0, 0});
            out.write(payload());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        GattDfuThread thread = new GattDfuThread(RuntimeEnvironment.getApplication(),
                new e_2(ADDRESS, image.getPath(), 0), new com.realsil.sdk.dfu.a.b_2() {
            @Override
            public void a(int error) {
                errors.add(error);
            }

            @Override
            public void b(int processState) {
                states.add(processState);
            }
        });
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // Counts the connections already on the device, so the wait below can tell when the thread
        // opens its own; it tries up to 100 times at 20 ms, about 2 s.
        int opened = shadowOf(device).getBluetoothGatts().size();
        thread.start();
        for (int i = 0; i < 100 && shadowOf(device).getBluetoothGatts().size() == opened; i++) {
            Thread.sleep(20);
        }
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The newest connection is the one the thread opened.
        final BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(a_2.b_2.a, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(a_2.b_2.c,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        control.addDescriptor(new BluetoothGattDescriptor(a_2.a, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(control);
        service.addCharacteristic(new BluetoothGattCharacteristic(a_2.b_2.b,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
        // Registered with the shadow so that service discovery on this GATT returns it.
        shadowOf(gatt).addDiscoverableService(service);

        // the target: acks a start, keeps the data, answers a validation after a while
        final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        // Replaced before the connection is signalled, so every later event passes through the
        // Delegate, which forwards it to the thread's original callback.
        shadowOf(gatt).setGattCallback(new Delegate(app) {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // Unlike Delegate's own method, this override doesn't pass the write on to the
                // thread's callback; it only records the write and, for control requests, answers
                // with a notification.
                byte[] value = c.getValue();
                // Writes to any characteristic other than the control one are image data.
                if (c != control) {
                    received.write(value, 0, value.length);
                    return;
                }
                lastCommand = value;
                if (value[0] == GattDfuThread.OPCODE_START_DFU) {
                    // A start request is acknowledged at once with {0x01}.
                    answer(g, control, new byte[]{0x01});
                } else if (value[0] == GattDfuThread.OPCODE_VALIDATE_IMAGE) {
                    // The validation answer comes from another thread after 100 ms, so this write
                    // callback returns before the notification arrives.
                    new Thread(() -> {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ignored) {
                        }
                        answer(g, control, validateAnswer);
                    }).start();
                }
            }
        });
        shadowOf(gatt).notifyConnection(ADDRESS);
        // Waits at most 20 s; the thread may still be running when the assertions are made.
        thread.join(20000);
        return thread;
    }

    @Test
    public void uploadsTheImageInChunksAndActivatesIt() throws Exception {
        // With {0x05} as the validation answer, the test expects no errors and exactly the payload
        // received, without header bytes. It also expects a final one-byte ACTIVE_IMAGE request
        // and 258 as the last state.
        start(new byte[]{0x05});

        assertEquals("[]", errors.toString());
        assertArrayEquals(payload(), received.toByteArray());
        assertArrayEquals(new byte[]{GattDfuThread.OPCODE_ACTIVE_IMAGE}, lastCommand);
        assertEquals(258, (int) states.get(states.size() - 1));
    }

    @Test
    public void errorOpcodeEndsTheTransferWithThatError() throws Exception {
        // A validation answer starting with 0x0A gives exactly one error, 513, and state 258 is
        // never reached.
        start(new byte[]{0x0A, 0x01, 0x02, 0, 0});

        assertEquals("[513]", errors.toString());
        assertTrue(!states.contains(258));
    }

    /**
     * Passes each overridden event to the thread's own callback; answer() hands a value over as if
     * the target had notified it on the characteristic.
     */
    static class Delegate extends BluetoothGattCallback {
        final BluetoothGattCallback app;

        Delegate(BluetoothGattCallback app) {
            this.app = app;
        }

        void answer(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            c.setValue(value);
            app.onCharacteristicChanged(g, c);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicWrite(g, c, status);
        }
    }
}
