/*
 * Exercises the firmware update screen end to end against a stub HTTP server and a virtual band.
 * setUp starts the server and points HttpClient at it. It then connects and binds the band,
 * fetches its basic info and registers firmware version 13 with IMAGE as its body. tearDown
 * releases the sync presenter, disconnects the band and stops the server. Each test gets the offer
 * through DevicePresenter, opens DeviceUpdateActivity with it and taps update, then judges the
 * outcome by the screen's title and by how many image bytes the band received.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.DeviceBean;
import com.vallelia.veryfitpro.common.bean.DeviceUpdateInfo;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.Reference;
import java.time.Duration;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUpdateActivityTest {
    /**
     * The image body carries firmwareVersion 13, the version registered on the server and the one
     * the band is expected to report after it restarts.
     */
    private static final byte[] IMAGE = "{\"firmwareVersion\":13}".getBytes();
    private AppServer server;
    private Application app;
    private VirtualBand band;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        // Granted before any screen opens, so Android permission checks for external storage
        // report granted and no request dialog appears.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
        band = Screens.connectBand();
        BleSdkWrapper.bind();
        BleSdkWrapper.getBasicInfo();
        // Runs the main-looper work queued by bind and getBasicInfo, so the band's reply is
        // handled before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
        server.putFirmware(7001, 13, IMAGE, "新固件", "New firmware", false, false);
    }

    @After
    public void tearDown() {
        // Teardown undoes setUp in reverse order: first the sync presenter's resources, then the
        // band link, then the server.
        DeviceSynchPresenter.getInstance().closeResouce();
        BleSdkWrapper.disConnect();
        server.stop();
    }

    /** The update the server offers, as the device tab gets it. */
    private DeviceUpdateInfo offeredUpdate() throws Exception {
        // A one-slot array lets the anonymous view store the callback's value while the local
        // itself stays effectively final.
        DeviceUpdateInfo[] offered = {null};
        DevicePresenter presenter = new DevicePresenter();
        IDeviceView tab = new IDeviceView() {
            public void getDevice(DeviceBean bean) { }
            public void getDeviceUpdateInfo(DeviceUpdateInfo bean) { offered[0] = bean; }
        };
        presenter.attachView(tab);
        presenter.getDeviceUpdateInfo();
        // The wait ends only on an offer that says an update is needed; an earlier callback with
        // needUpdate false does not end it.
        Screens.until(() -> offered[0] != null && offered[0].needUpdate);
        // The presenter holds its view weakly; the tab stands for the device tab that holds it.
        Reference.reachabilityFence(tab);
        return offered[0];
    }

    /** Opens the screen with the offered update, as the device tab does, and taps update. */
    private DeviceUpdateActivity openAndUpdate(DeviceUpdateInfo info) {
        Intent intent = new Intent(app, DeviceUpdateActivity.class).putExtra(DeviceUpdateActivity.DEVIC_INFO_KEY, info);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        DeviceUpdateActivity screen = Robolectric.buildActivity(DeviceUpdateActivity.class, intent).setup().get();
        screen.findViewById(R.id.layout_update_button).performClick();
        return screen;
    }

    private static String title(DeviceUpdateActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_new_version_title)).getText().toString();
    }

    @Test
    public void offeredFirmwareIsDownloadedSentToTheBandAndTheBandRunsTheNewVersion() throws Exception {
        DeviceUpdateActivity screen = openAndUpdate(offeredUpdate());
        // Success is read from the title the screen shows, compared with the app's upgrade_success
        // string.
        Screens.until(() -> app.getString(R.string.upgrade_success).equals(title(screen)));

        // Every byte of IMAGE must have reached the band.
        assertEquals(IMAGE.length, band.firmwareBytes);
        // The app reconnects after the update; the band, restarted, answers the radio again.
        shadowOf(Looper.getMainLooper()).idle();
        // Simulates the band's GATT link coming back up, so the getBasicInfo query that follows
        // has a connection to go over.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02"))
                .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        BLEManager.getBasicInfo();
        shadowOf(Looper.getMainLooper()).idle();
        // Version 13 here matches the image, which shows the band now runs the firmware that was
        // sent.
        assertEquals(13, LocalDataManager.getBasicInfo().firmwareVersion);
    }

    @Test
    public void withTheBandDisconnectedTheUpdateFails() throws Exception {
        DeviceUpdateInfo info = offeredUpdate();
        // The offer is fetched while the band is connected and the band is disconnected only
        // afterward, so the screen opens with a valid offer but no link.
        BleSdkWrapper.disConnect();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceUpdateActivity screen = openAndUpdate(info);
        Screens.until(() -> {
            // Each check advances the main looper clock by one second, so delayed or timed work in
            // the update flow can run and the failure title can appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return app.getString(R.string.upgrade_failed).equals(title(screen));
        });
        // Zero bytes means no part of the image was sent.
        assertEquals(0, band.firmwareBytes);
    }
}
