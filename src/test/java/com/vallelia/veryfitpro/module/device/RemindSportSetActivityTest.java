/*
 * Tests the long-sit reminder screen against the virtual band. One test sets the switch, interval
 * and time window and checks setting 101 on the band. The other has the band refuse that setting
 * and checks that nothing was kept. turn and flip imitate a user on wheel pickers and settings
 * rows, and other screen tests use flip as well.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemindSportSetActivityTest {

    @Test
    public void longSitWindowAndIntervalReachTheBand() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        VirtualBand band = Screens.connectBand();
        RemindSportSetActivity screen = Robolectric.setupActivity(RemindSportSetActivity.class);

        flip(screen.findViewById(R.id.remind_sport_switch));
        ((SeekBar) screen.findViewById(R.id.remind_sport_interval)).setProgress(45);
        Screens.tap(screen.findViewById(R.id.remind_sport_start));
        // Only the start minute is turned; startHour is expected to keep the value 9.
        turn(ShadowDialog.getLatestDialog().findViewById(R.id.min), 30);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.setTv));
        Screens.tap(screen.findViewById(R.id.remind_sport_end));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The end picker's am_pm index 1 together with hour index 9 is expected to arrive as
        // endHour 22.
        turn(picker.findViewById(R.id.am_pm), 1);
        turn(picker.findViewById(R.id.hour), 9);
        turn(picker.findViewById(R.id.min), 45);
        Screens.tap(picker.findViewById(R.id.setTv));
        // The confirm tap must close the picker.
        assertFalse(picker.isShowing());
        Screens.save(screen);
        Screens.until(screen::isFinishing);

        JsonObject longSit = Screens.json(band.getSetting(101));
        assertTrue(longSit.get("onOff").getAsBoolean());
        assertEquals(60, longSit.get("interval").getAsInt());
        assertEquals(9, longSit.get("startHour").getAsInt());
        assertEquals(30, longSit.get("startMinute").getAsInt());
        assertEquals(22, longSit.get("endHour").getAsInt());
        assertEquals(45, longSit.get("endMinute").getAsInt());
    }

    @Test
    public void aRefusedLongSitLeavesTheAppShowingWhatTheBandHolds() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        VirtualBand band = Screens.connectBand();
        // The band is set to refuse setting 101, so the save cannot take effect on the band.
        band.refuse(101, 1);
        RemindSportSetActivity screen = Robolectric.setupActivity(RemindSportSetActivity.class);

        flip(screen.findViewById(R.id.remind_sport_switch));
        Screens.save(screen);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(band.getSetting(101));
        // A freshly opened screen shows the switch closed, so the app kept what the band holds
        // rather than the user's flip.
        assertFalse(((ItemToggleLayout) Robolectric.setupActivity(RemindSportSetActivity.class).findViewById(R.id.remind_sport_switch)).isOpen());
    }

    /** A finger on the wheel, which it turns to the item at index. */
    private static void turn(WheelView wheel, int index) {
        // The tap comes before the item change, as a finger touches the wheel before turning it.
        Screens.tap(wheel);
        wheel.setCurrentItem(index);
    }

    /** Taps the switch of a settings row, as the user does. */
    static void flip(View row) {
        ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(2).performClick();
    }
}
