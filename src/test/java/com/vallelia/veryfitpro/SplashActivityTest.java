/*
 * Tests the launch routing of SplashActivity. start() builds the activity and returns the intent
 * it started next, and each test asserts which screen that is under different stored state. The
 * first-start flag in SPUtils, an old database file, and a bound band with synced records each
 * lead to a particular route. tearDown releases the DeviceSynchPresenter instance and disconnects
 * the band.
 */
package com.vallelia.veryfitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.common.ble.DeviceSynchPresenter;
import com.vallelia.veryfitpro.data.migration.MigrateLocalDataTest;
import com.vallelia.veryfitpro.data.migration.ui.MigrateLocalDataActivity;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.module.bind.WelcomeGuideActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.home.MainFragmentTest;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        DeviceSynchPresenter.getInstance().closeResouce();
        BleSdkWrapper.disConnect();
    }

    private Intent start() {
        // setup drives the activity through create, start and resume; getNextStartedActivity then
        // removes the intent, so a later call sees only newer ones.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksAgreementGuideLeadsToBindingSecondStartOpensMain() {
        // On a fresh start the splash opens the welcome guide, which shows the agreement dialog;
        // confirming closes it, and the start button opens device scanning and finishes the guide.
        Intent guide = start();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        WelcomeGuideActivity screen = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.tips_confirm_btn).performClick();
        assertFalse(agreement.isShowing());
        screen.findViewById(R.id.btn_welcome_start).performClick();
        assertEquals(ScanDeviceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // With first_start_app set to false, the splash goes straight to the main screen.
        SPUtils.put("first_start_app", false);
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void oldDataIsMigratedFirstThenTheGuideAsksTheAgreementTheOldPrefsLack() throws Exception {
        // An old database at this path makes the splash route to migration first.
        MigrateLocalDataTest.makeOldDb(app.getDatabasePath("blesdk_veryfit.db"));
        Intent migrate = start();
        assertEquals(MigrateLocalDataActivity.class.getName(), migrate.getComponent().getClassName());
        Robolectric.buildActivity(MigrateLocalDataActivity.class, migrate).setup();
        // The next screen after migration is not queued immediately, so the test polls until an
        // intent appears.
        Screens.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing() && agreement.findViewById(R.id.tips_confirm_btn) != null);
        // Without confirming the agreement, a new start still lands on the guide.
        assertEquals(WelcomeGuideActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void aLaterStartAfterSyncingSpO2AndStressOpensTheMainScreen() {
        SPUtils.put("first_start_app", false);
        VirtualBand band = Screens.connectBand();
        // The band is connected and bound before today's SpO2 value of 97 and stress value of 42
        // are queued on it.
        BleSdkWrapper.bind();
        shadowOf(Looper.getMainLooper()).idle();
        JsonArray spo2 = new JsonArray(), stress = new JsonArray();
        spo2.add(MainFragmentTest.today("value", 97));
        stress.add(MainFragmentTest.today("value", 42));
        band.addRecord(Protocol.SYNC_SPO2, MainFragmentTest.today("startTime", 0), spo2);
        band.addRecord(Protocol.SYNC_PRESSURE, MainFragmentTest.today("startTime", 0), stress);
        DeviceSynchPresenter.getInstance().startSynch();
        // One second of looper time lets the sync empty the band's queue before the splash is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, band.recordCount());

        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
    }
}
