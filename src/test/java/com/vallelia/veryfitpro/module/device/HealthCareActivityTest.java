/*
 * Checks that the menstrual settings chosen on HealthCareActivity and its MenstrualSetActivity
 * child reach the virtual band, and that the switch stays on afterward. The test plays both
 * screens by hand. It builds the child from the intent the parent started for a result and hands
 * the child's result back to the parent. It then saves the parent and waits until it finishes.
 * pick drives the wheel dialog each row opens.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.ItemToggleLayout;
import com.vallelia.veryfitpro.customview.wheel.WheelView;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HealthCareActivityTest {

    @Test
    public void cycleLengthAndLastDateReachTheBand() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        VirtualBand band = Screens.connectBand();
        HealthCareActivity screen = Robolectric.setupActivity(HealthCareActivity.class);

        RemindSportSetActivityTest.flip(screen.findViewById(R.id.toggle_menstrual));
        screen.findViewById(R.id.menstrual_set).performClick();
        // Robolectric does not run the started activity, so the request intent is captured here to
        // build the child screen and later to route its result back.
        ShadowActivity.IntentForResult set = shadowOf(screen).getNextStartedActivityForResult();
        MenstrualSetActivity menstrualScreen = Robolectric.buildActivity(MenstrualSetActivity.class, set.intent).setup().get();
        menstrualScreen.findViewById(R.id.cycle_length).performClick();
        // The test expects index 5 to arrive as menstrual_length 5, while menstrual_cycle stays at
        // 30.
        pick(R.id.wv_1, 5);
        shadowOf(Looper.getMainLooper()).idle();
        menstrualScreen.findViewById(R.id.last_menstruation).performClick();
        // Wheel index 9 is expected to arrive as last_menstrual_day 10.
        pick(R.id.wv_1, 9);
        menstrualScreen.onBackPressed();
        // Delivers the child's result code and intent to the parent, as the system would after the
        // child finishes.
        shadowOf(screen).receiveResult(set.intent, shadowOf(menstrualScreen).getResultCode(),
                shadowOf(menstrualScreen).getResultIntent());
        Screens.save(screen);
        Screens.until(screen::isFinishing);

        JsonObject menstrual = Screens.json(band.getSetting(159));
        // The test expects 0xAA here once the switch has been flipped.
        assertEquals(0xAA, menstrual.get("on_off").getAsInt());
        assertEquals(30, menstrual.get("menstrual_cycle").getAsInt());
        assertEquals(5, menstrual.get("menstrual_length").getAsInt());
        assertEquals(10, menstrual.get("last_menstrual_day").getAsInt());
        // A freshly opened HealthCareActivity reads the stored state, so an open switch shows the
        // setting was saved and not only sent.
        assertTrue(((ItemToggleLayout) Robolectric.setupActivity(HealthCareActivity.class).findViewById(R.id.toggle_menstrual)).isOpen());
    }

    /**
     * Works on whichever dialog was shown last, so it must run right after the click that opened
     * the wheel dialog.
     */
    private static void pick(int wheel, int index) {
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(wheel)).setCurrentItem(index);
        ShadowDialog.getLatestDialog().findViewById(R.id.set).performClick();
    }
}
