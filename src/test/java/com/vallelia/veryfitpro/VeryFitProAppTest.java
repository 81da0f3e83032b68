/*
 * Checks what the application does when it starts, and how its receivers and keep-alive services
 * behave afterwards, with Robolectric building `VeryFitProApp` itself. One test reads the services
 * started at launch, the receivers that were registered and the app folder that was created.
 * Another drives `LocalService` and `JobHandlerService` directly. Two tests send broadcasts and
 * then drain the main looper with `idle()`. Bluetooth state changes are collected through this
 * instance's `onEvent`, which only hears them while registered with the default `EventBus`. Time
 * and configuration changes are read back as settings stored on the virtual band.
 */
package com.vallelia.veryfitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.base.BaseMessage;
import com.vallelia.veryfitpro.common.keeplive.JobHandlerService;
import com.vallelia.veryfitpro.common.keeplive.LocalService;
import com.vallelia.veryfitpro.module.home.BleReceiver;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = VeryFitProApp.class)
public class VeryFitProAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fills only while this instance is registered with `EventBus`. JUnit makes a new instance for
     * each test, so the list starts empty every time.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseMessage message) {
        events.add(message.getType());
    }

    /**
     * Runs every task on the main looper that is already due, without moving the clock. Broadcast
     * delivery and posted work happen here, so asserts must come after it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches with `isInstance`, so a subclass of `type` also counts. Returns false when no
     * receiver is registered.
     */
    private boolean hasReceiver(Class<?> type) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.getBroadcastReceiver())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startStartsKeepAliveServicesRegistersReceiversAndMakesAppFolder() {
        // `getNextStartedService` removes intents in start order, so these two lines also check
        // that `LocalService` was started before `JobHandlerService`.
        assertEquals(LocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(JobHandlerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(hasReceiver(BleReceiver.class));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_CHANGED)));
        // The folder sits under the external files directory and is named by the `app_name` string
        // resource.
        assertTrue(new File(app.getExternalFilesDir(null), app.getString(R.string.app_name)).isDirectory());
    }

    @Test
    public void keepAliveServicesRunInForegroundAndJobRestartsLocalService() {
        // Flags are 0 and the start id is 1.
        LocalService local = Robolectric.buildService(LocalService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(local).getLastForegroundNotification());

        Robolectric.buildService(JobHandlerService.class).create().startCommand(0, 1);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // `get(0)` assumes at least one job is pending. With none, it throws instead of failing
        // the assert.
        assertEquals(JobHandlerService.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());
        assertTrue(scheduler.getAllPendingJobs().get(0).isPeriodic());

        // Clears the starts left over from launch and from the lines above, so the next read sees
        // only what `onStartJob` started.
        shadowOf(app).clearStartedServices();
        // The job parameters are null, so this passes only if the path that restarts
        // `LocalService` never reads them.
        Robolectric.buildService(JobHandlerService.class).create().get().onStartJob(null);
        assertEquals(LocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bluetoothOnAndOffReachTheAppAsEvents() {
        // Registration must come before `idle()`, because the broadcasts are only delivered while
        // the looper is drained.
        EventBus.getDefault().register(this);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        EventBus.getDefault().unregister(this);
        // Three state broadcasts yield exactly these two types in this order, so one of the three
        // states adds no event.
        assertEquals(Arrays.asList(300, 301), events);
    }

    @Test
    public void timeAndLocaleChangesReachTheBandOnlyWhileConnected() {
        // Granted before connecting, since the GATT calls made by `BLEManager` run under this
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = "AA:BB:CC:DD:EE:02";
        BLEManager.connect(device);
        BluetoothDevice radio = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.mDeviceAddress);
        // Reports the link as connected. The broadcasts below only reach the band while
        // `BLEManager` sees a connection.
        shadowOf(radio).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        Goal goal = new Goal();
        goal.sport_step = 9000;
        // The goal stored here is what appears in setting 105 after the time-change broadcast.
        BLEManager.setGoal(goal);
        idle();

        // Clears the settings the band has recorded, so the asserts below see only what this
        // broadcast caused.
        VirtualBand.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle();
        VirtualBand band = VirtualBand.get();
        // A time change sends settings 104, 105 and 108, and 105 carries the 9000-step goal set
        // above.
        assertNotNull(band.getSetting(104));
        assertTrue(band.getSetting(105).contains("9000"));
        assertNotNull(band.getSetting(108));

        VirtualBand.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idle();
        // A configuration change sends setting 108 but not 104.
        assertNull(VirtualBand.get().getSetting(104));
        assertNotNull(VirtualBand.get().getSetting(108));

        BLEManager.disConnect();
        assertFalse(BLEManager.isConnected());
        VirtualBand.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idle();
        // After `disConnect`, neither broadcast writes anything to the band.
        assertNull(VirtualBand.get().getSetting(104));
        assertNull(VirtualBand.get().getSetting(108));
    }
}
