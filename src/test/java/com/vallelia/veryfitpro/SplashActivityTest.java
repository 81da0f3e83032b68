package com.vallelia.veryfitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.data.migration.MigrateLocalDataTest;
import com.vallelia.veryfitpro.data.migration.ui.MigrateLocalDataActivity;
import com.vallelia.veryfitpro.module.bind.ScanDeviceActivity;
import com.vallelia.veryfitpro.module.bind.WelcomeGuideActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksAgreementGuideLeadsToBindingSecondStartOpensMain() {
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

        SPUtils.put("first_start_app", false);
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void oldDataIsMigratedFirstThenTheGuideOpensWithAgreementGiven() throws Exception {
        MigrateLocalDataTest.makeOldDb(app.getDatabasePath("blesdk_veryfit.db"));
        Intent migrate = start();
        assertEquals(MigrateLocalDataActivity.class.getName(), migrate.getComponent().getClassName());
        Robolectric.buildActivity(MigrateLocalDataActivity.class, migrate).setup();
        Screens.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(WelcomeGuideActivity.class.getName(), start().getComponent().getClassName());
    }
}
