/*
 * Runs GattDfuTask in work mode 16 against Robolectric's shadow GATT, with an inline callback
 * playing the target. run() writes a 12-byte header plus a 700-byte payload, starts the task and
 * waits for its gatt field. It then adds a service with one readable characteristic and a second
 * service with control and data characteristics. Finally it replaces the callback, so each write
 * is forwarded to the task and control requests get fixed notifications. The tests vary only the
 * validation status, and check errors, states, received data and the order of control opcodes.
 */
package gatt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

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
public class GattDfuTaskTest {
    private static final String ADDRESS = "00:11:22:33:44:55";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<Integer> states = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * The first byte (the opcode) of each control write, in order.
     */
    private final List<Byte> commands = new ArrayList<>();

    private byte[] payload() {
        byte[] payload = new byte[700];
        for (int i = 0; i < payload.length; i++) {
            // Multiplying by 3 before the byte cast varies the values, so misplaced data shows up
            // in the comparison.
            payload[i] = (byte) (i * 3);
        }
        return payload;
    }

    /** Runs the task in work mode 16 against a target that answers the validation with the status. */
    private void run(final byte validateStatus) throws Exception {
        File image = folder.newFile("image.bin");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 0, (byte) 0x93, 0x27, 2, 0, 0, 0, (byte) 0xBC, 0x02, 0, 0});
            out.write(payload());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        GattDfuTask task = new GattDfuTask(RuntimeEnvironment.getApplication(), new com.realsil.sdk.dfu.a.b_2() {
            @Override
            public void a(int error) {
                errors.add(error);
            }

            @Override
            public void b(int processState) {
                states.add(processState);
            }
        }, new e_2(ADDRESS, image.getPath(), 16));
        task.start();

        // The task sets its gatt field once it connects; the field is polled up to 100 times at 20
        // ms, about 2 s.
        for (int i = 0; i < 100 && task.gatt == null; i++) {
            Thread.sleep(20);
        }
        BluetoothGatt gatt = task.gatt;
        BluetoothGattService dis = new BluetoothGattService(a_2.c_2.a, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        dis.addCharacteristic(new BluetoothGattCharacteristic(a_2.c_2.e, BluetoothGattCharacteristic.PROPERTY_READ, 0));
        BluetoothGattService dfu = new BluetoothGattService(a_2.b_2.a, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(a_2.b_2.c,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        control.addDescriptor(new BluetoothGattDescriptor(a_2.a, BluetoothGattDescriptor.PERMISSION_WRITE));
        dfu.addCharacteristic(control);
        dfu.addCharacteristic(new BluetoothGattCharacteristic(a_2.b_2.b,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0));
        shadowOf(gatt).addDiscoverableService(dis);
        shadowOf(gatt).addDiscoverableService(dfu);

        // the target answers each control point request as {0x10, opcode, status, ...}
        final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        // The replacement forwards each write to the task first, so the task sees its write
        // completed before the answer below reaches it through onCharacteristicChanged.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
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
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue();
                app.onCharacteristicWrite(g, c, status);
                if (c != control) {
                    received.write(value, 0, value.length);
                    return;
                }
                commands.add(value[0]);
                // Answers start with 0x10 and echo the opcode. Opcodes 9, 6, 1 and 3 get an
                // answer; any other control opcode, such as 2 or 4 in the expected order, gets
                // none.
                byte[] answer = null;
                if (value[0] == 9) {
                    answer = new byte[]{0x10, 9, 2};
                } else if (value[0] == 6) {
                    answer = new byte[]{0x10, 6, 1, 1, 0, 0, 0, 0, 0};
                } else if (value[0] == 1) {
                    answer = new byte[]{0x10, 1, 1};
                } else if (value[0] == 3) {
                    // The validation status comes from the test: 1 lets the transfer finish, 5
                    // makes it fail.
                    answer = new byte[]{0x10, 3, validateStatus};
                }
                if (answer != null) {
                    control.setValue(answer);
                    app.onCharacteristicChanged(g, control);
                }
            }
        });
        shadowOf(gatt).notifyConnection(ADDRESS);
        // Runs whatever was posted to the main looper before waiting for the task, which may take
        // at most 20 s.
        shadowOf(Looper.getMainLooper()).idle();
        task.join(20000);
    }

    @Test
    public void uploadsTheImageAndActivatesIt() throws Exception {
        run((byte) 1);

        assertEquals("[]", errors.toString());
        assertArrayEquals(payload(), received.toByteArray());
        // Every data byte must arrive, the control opcodes must come in exactly this order, and
        // state 524 must be recorded before 258.
        assertEquals("[9, 6, 1, 2, 3, 4]", commands.toString());
        assertTrue(states.indexOf(524) < states.indexOf(258));
    }

    @Test
    public void failedValidationIsReported() throws Exception {
        run((byte) 5);

        // Status 5 gives exactly one error, 517. The last control request has opcode 5, sent after
        // the failed validation, and state 258 never comes.
        assertEquals("[517]", errors.toString());
        assertEquals(5, (int) commands.get(commands.size() - 1));
        assertTrue(!states.contains(258));
    }
}
