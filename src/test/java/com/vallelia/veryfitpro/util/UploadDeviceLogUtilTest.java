/*
 * Tests that bind reports reach the stub server. setUp initializes the app, connects a virtual
 * band and points the HTTP client at a fresh server. tearDown disconnects and stops whichever
 * server is current. The test uploads once with the server down, then again after a restart, and
 * counts the reports received, taking an empty save_bind_device_log value as the sign that sending
 * finished.
 */
package com.vallelia.veryfitpro.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.me.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadDeviceLogUtilTest {
    /**
     * Replaced when the test restarts the server, so tearDown stops the instance that is running.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        Screens.connectBand();
        server = AppServer.start();
        HttpClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        BLEManager.disConnect();
        server.stop();
    }

    /**
     * Polls for up to 10 s, pumping the main looper, until save_bind_device_log is empty. It makes
     * no assertion, so the report counts checked afterwards decide the outcome.
     */
    private void awaitSent() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!"".equals(SPUtils.get("save_bind_device_log", "")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A bound band's details reach the server once; a report kept while offline goes with the next one. */
    @Test
    public void bindReportReachesTheServerOnce() throws Exception {
        BLEDevice device = new BLEDevice();
        device.mDeviceName = "Band X7";
        device.mDeviceAddress = "C4:7D:00:11:22:33";
        BLESpecialAPI.saveLastConnectedDeviceInfo(device);
        BLEManager.getBasicInfo();
        shadowOf(Looper.getMainLooper()).idle();

        // With the server down, the first upload can't be delivered; the 500 ms sleep and the idle
        // give its request time to fail before the restart.
        server.stop();
        new UploadDeviceLogUtil().upload();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        server = AppServer.start();
        // The base URL is set again, so the client follows the new server's address.
        HttpClient.setBaseUrl(server.baseUrl());
        new UploadDeviceLogUtil().upload();
        awaitSent();

        List<JsonObject> reports = server.bindReports();
        // After the restart the server holds two reports: the one kept from the failed attempt and
        // the new one. The second report carries the device name, firmware version "12" and
        // phoneOs 1.
        assertEquals(2, reports.size());
        assertEquals("Band X7", reports.get(1).get("wristbandModel").getAsString());
        assertEquals("12", reports.get(1).get("firmwareVersion").getAsString());
        assertEquals(1, reports.get(1).get("phoneOs").getAsInt());

        new UploadDeviceLogUtil().upload();
        awaitSent();
        // A third upload adds just one report, so reports already delivered are not sent again.
        assertEquals(3, server.bindReports().size());
    }
}
