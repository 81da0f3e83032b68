/*
 * Runs ACDeviceActivator's smart-config flow against a simulated WifiDevice on loopback: with the
 * right password the device joins and is bound, with a wrong one the run fails after its timeout,
 * and a run stopped before then never calls back.
 */
package com.bradalin.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wifidevice.WifiDevice;

@RunWith(RobolectricTestRunner.class)
public class ACDeviceActivatorTest {
    private static final String ID = "PLUG000000000001";
    private final WifiDevice device = new WifiDevice(930, 7, ID, null, "home", "secret");
    private ACDeviceActivator activator;
    private final Await.Result<ACDeviceBind> result = new Await.Result<>();

    @Before
    public void setUp() {
        AC.init(RuntimeEnvironment.getApplication(), "i-doo", 930);
        // Loopback broadcast lets the in-process device hear the activator.
        AC.lanBroadcastIp = "127.0.0.1";
        device.powerOn();
        activator = new ACDeviceActivator(4);
    }

    @After
    public void tearDown() {
        activator.stopAbleLink();
        device.powerOff();
    }

    @Test
    public void smartConfigHandsTheNetworkToTheDeviceWhichAnswersAndIsBound() throws Exception {
        activator.startAbleLink("home", "secret", ID, 8000, result);
        Await.until(() -> result.done, 8000);

        assertEquals("home", device.getJoinedSsid());
        assertNull(result.error);
        assertEquals(ID, result.value.getPhysicalDeviceId());
        assertEquals(7, result.value.getSubDomainId());
        assertFalse(activator.isAbleLink());
    }

    @Test
    public void aDeviceThatNeverJoinsEndsInATimeoutFailureUnlessStopped() throws Exception {
        activator.startAbleLink("home", "wrong", ID, 1500, result);
        // 4000 ms leaves room for the 1500 ms timeout to fire.
        Await.until(() -> result.done, 4000);
        assertNull(device.getJoinedSsid());
        assertEquals(ACException.ABLELINK_ERROR1, result.error.getErrorCode());

        Await.Result<ACDeviceBind> stopped = new Await.Result<>();
        activator.startAbleLink("home", "wrong", ID, 1500, stopped);
        // 500 ms is under the 1500 ms timeout, so the run is still going when it is stopped.
        Await.until(() -> stopped.done, 500);
        activator.stopAbleLink();
        // 3000 ms is past the timeout; done staying false shows the stopped run never reached its
        // callback.
        Await.until(() -> stopped.done, 3000);
        assertFalse(stopped.done);
        assertFalse(activator.isAbleLink());
    }
}
