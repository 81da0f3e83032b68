/*
 * Feeds OtaGattCallback connection changes, received data and command results, and reads the
 * OtaManager's state, error state and monitor through static accessors to see what each event
 * changed.
 */
package app.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendor.bluetooth.sdk.connection.gatt.callback.CommandResult;
import vendor.bluetooth.sdk.connection.gatt.callback.ReceivedData;

@RunWith(RobolectricTestRunner.class)
public class OtaGattCallbackTest {
    private static final UUID CONTROL = UUID.randomUUID();

    @Test
    public void movesTheManagerThroughConnectCommandResultAndData() throws Exception {
        OtaManager manager = new OtaManager();
        OtaGattCallback callback = new OtaGattCallback(manager);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

        final CountDownLatch woken = new CountDownLatch(1);
        final Object monitor = OtaManager.getMonitor(manager);
        // Stands in for a thread blocked on the manager, so the test can see the connection event
        // notify the monitor.
        Thread waiter = new Thread(() -> {
            synchronized (monitor) {
                try {
                    monitor.wait(5000);
                    woken.countDown();
                } catch (InterruptedException ignored) {
                }
            }
        });
        waiter.start();
        // Spins until the waiter is inside wait(), so the notify from the connection event cannot
        // come first and be lost.
        while (waiter.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(5);
        }
        callback.onConnectionStateChange(device, true, 512);
        // Two seconds is well under the waiter's 5000 ms timeout, so only a notify counts the
        // latch down in time.
        assertTrue(woken.await(2, TimeUnit.SECONDS));
        assertEquals(514, OtaManager.getState(manager));

        // Status byte 0x01 leaves errorState at 0, a command result sets it to its status, and
        // status 0x05 makes it 0x205.
        callback.onDataReceived(new ReceivedData(CONTROL, new byte[]{0x10, 0x03, 0x01}));
        assertEquals(0, OtaManager.getErrorState(manager));
        callback.onCommandResult(new CommandResult(CONTROL, 133));
        assertEquals(133, OtaManager.getErrorState(manager));
        callback.onDataReceived(new ReceivedData(CONTROL, new byte[]{0x10, 0x03, 0x05}));
        assertEquals(0x205, OtaManager.getErrorState(manager));
    }

    @Test
    public void disconnectDuringOtaIsAnErrorAndBadDataIsSwallowed() {
        OtaManager manager = new OtaManager();
        OtaGattCallback callback = new OtaGattCallback(manager);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

        OtaManager.setState(manager, 521);
        // With state 521, a disconnect with status 8 sets no error, while status 0 sets 2048.
        callback.onConnectionStateChange(device, false, 8);
        assertEquals(0, OtaManager.getErrorState(manager));
        callback.onConnectionStateChange(device, false, 0);
        assertEquals(2048, OtaManager.getErrorState(manager));

        // A one-byte frame neither throws nor changes errorState.
        callback.onDataReceived(new ReceivedData(CONTROL, new byte[]{0x10}));
        assertEquals(2048, OtaManager.getErrorState(manager));
    }
}
