/*
 * Runs the AGPS update end to end under Robolectric. A local stub server offers a 2500-byte file,
 * and a virtual band that lists the ex_gps feature is connected and bound. The update check is
 * started from an activity and awaited until agps_update_time is stored. The test then expects the
 * band to have received every byte and a non-empty AGPS_CHECK_CODE to be saved.
 */
package com.vallelia.veryfitpro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateAgpsUtilTest {

    @Test
    public void offeredAgpsFileIsDownloadedAndTransferredToTheBand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        AppServer server = AppServer.start();
        try {
            // Sets the HTTP client's base URL to the stub server, so requests built on it reach
            // the server and not the network.
            HttpClient.setBaseUrl(server.baseUrl());
            byte[] agps = new byte[2500];
            // The cast wraps i into a byte, so the 2500 bytes repeat the same 256-value pattern.
            for (int i = 0; i < agps.length; i++) agps[i] = (byte) i;
            server.putAgps(agps);
            VirtualBand band = Screens.connectBand();
            band.functionTable.addProperty("ex_gps", true);
            BleSdkWrapper.bind();
            BLEManager.getFunctionTables();
            // Runs any tasks the steps above posted to the main looper, so they are done before
            // the check begins.
            shadowOf(Looper.getMainLooper()).idle();

            Activity home = Robolectric.setupActivity(Activity.class);
            UpdateAgpsUtil.getInstance().checkAgpsUpdate(home);
            // The stored time is the sign of completion; band.agpsBytes is checked only once it
            // has become positive.
            Screens.until(() -> (long) SPUtils.get("agps_update_time", 0L) > 0);

            assertEquals(agps.length, band.agpsBytes);
            assertNotEquals("", SPUtils.get("AGPS_CHECK_CODE", ""));
        } finally {
            // Runs even when an assertion fails, so the band connection and the server are closed
            // for later tests.
            BleSdkWrapper.disConnect();
            server.stop();
        }
    }
}
