/*
 * Checks the log lines ConnectionManager writes while connecting. setUp turns on Robolectric's
 * Bluetooth adapter and installs a LogTool listener that collects every line. A second list
 * records the ConnectListener events, so a test can tell a reported link apart from a logged
 * result. Time is advanced with idleFor on the main looper, which reaches the connect timeout
 * without real waiting. tearDown removes the log listener.
 */
package com.vallelia.ble.bluetooth.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.logs.LogTool;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionStatsTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    private final List<String> log = new ArrayList<>();
    private final List<String> links = new ArrayList<>();
    private ConnectionManager manager;

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LogTool.setLogListener(new LogTool.LogListener() {
            public void onLog(String line) { log.add(line); }
        });
        manager = new ConnectionManager(RuntimeEnvironment.getApplication(), new ConnectListener() {
            public void onConnected() { links.add("connected"); }
            public void onDisconnected(BLEDevice device) { links.add("lost " + device.mDeviceAddress); }
        });
    }

    @After
    public void tearDown() {
        LogTool.setLogListener(null);
    }

    @Test
    public void connectThatNeverCompletesIsReportedFailedAfterSixtySeconds() {
        manager.connect(band(), false);
        // At 59 seconds nothing is logged yet; one more second brings exactly one failed result,
        // and the listener hears of no link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, count("connect result"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, count("connect result: failed"));
        assertTrue(links.isEmpty());
    }

    @Test
    public void goodConnectRecordsItsStagesAndCancelsTheTimeout() {
        manager.connect(band(), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Completing the connection after 10 seconds and then idling another 120 shows the timeout
        // was cancelled, because no failed result follows the success.
        radio().simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));

        assertEquals("[connected]", links.toString());
        assertEquals(1, count("connect result: success"));
        assertEquals(0, count("connect result: failed"));
        // status=0 and newState=2 are the values of GATT_SUCCESS and STATE_CONNECTED.
        assertEquals(1, count("state change: status=0,newState=2"));
        assertEquals(1, count("connect success in "));
        manager.disconnect();
        // Disconnecting writes a final record line made of a number and the word success.
        assertTrue(log.get(log.size() - 1).matches("\\[CONNECT_RECORD\\] \\d+ success"));
    }

    private BLEDevice band() {
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = ADDRESS;
        return device;
    }

    private org.robolectric.shadows.ShadowBluetoothDevice radio() {
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
    }

    /**
     * Counts lines containing the fragment anywhere, not whole-line matches.
     */
    private int count(String part) {
        int n = 0;
        for (String line : log) {
            if (line.contains(part)) n++;
        }
        return n;
    }
}
