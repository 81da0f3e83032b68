/*
 * Runs GpsFacade's commands against a connected band. It checks that answers reach a GpsCallBack
 * registered through BLEManager and that the ready flag follows openGps and closeGps. It also
 * checks that the parameters sent are stored on the band. The main looper is drained before
 * closing, and the band is read after disconnecting through VirtualBand.get.
 */
package com.vallelia.ble.gpscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.gps.callback.GpsCallBack;
import com.vallelia.ble.gps.model.GPSInfo;
import com.vallelia.ble.gps.model.GpsHotStartParam;
import com.vallelia.ble.gps.model.GpsStatus;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GpsFacadeTest {

    @Test
    public void commandsReachBandAndItsAnswersComeBack() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        Screens.connectBand();
        final List<String> got = new ArrayList<>();
        GpsCallBack.IGetGpsInfoCallBack callBack = new GpsCallBack.IGetGpsInfoCallBack() {
            public void onGetGpsInfo(GPSInfo gpsInfo) { }
            public void onGetHotStartGpsPara(GpsHotStartParam param) { got.add("hot start"); }
            public void onGetGpsStatus(GpsStatus status) { got.add("status " + status.gps_run_status); }
        };
        BLEManager.registerGetGpsInfoCallBack(callBack);

        GpsFacade.openGps();
        assertTrue(GpsFacade.isGpsReady());
        GpsHotStartParam param = new GpsHotStartParam();
        param.setLatitude(22.5);
        param.setLongitude(113.9);
        GpsFacade.setHotStartParam(param);
        GpsFacade.getGpsStatus();
        GpsFacade.queryGpsParam(0);
        GpsFacade.sendDefaultGpsConfig();
        shadowOf(Looper.getMainLooper()).idle();
        GpsFacade.closeGps();
        BLEManager.unregisterGetGpsInfoCallBack(callBack);
        BLEManager.disConnect();

        assertFalse(GpsFacade.isGpsReady());
        // The expected order follows the calls: the status answer with gps_run_status 1 first,
        // then the hot-start answer.
        assertEquals(Arrays.asList("status 1", "hot start"), got);
        // Stored settings are matched as text: 158 must contain the latitude given to
        // setHotStartParam, and 155 the cycleMS of 1000 from the default config.
        assertTrue(VirtualBand.get().getSetting(158).contains("22.5"));
        assertTrue(VirtualBand.get().getSetting(155).contains("\"cycleMS\":1000"));
    }
}
