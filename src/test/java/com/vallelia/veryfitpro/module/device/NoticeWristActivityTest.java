/*
 * Checks that the raise-wrist screen sends its time range to the virtual band. The test opens the
 * end-time picker, turns the minute wheel to item 45, confirms and saves. It then expects
 * endMinute 45 and onOff 0xaa under setting 114.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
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
public class NoticeWristActivityTest {

    @Test
    public void raiseWristWithTimeRangeReachesTheBand() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        VirtualBand band = Screens.connectBand();
        NoticeWristActivity screen = Robolectric.setupActivity(NoticeWristActivity.class);

        screen.findViewById(R.id.end_time_rl).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.min)).setCurrentItem(45);
        ShadowDialog.getLatestDialog().findViewById(R.id.setTv).performClick();
        Screens.save(screen);
        // The band is read only after the screen has finished saving.
        Screens.until(screen::isFinishing);

        JsonObject gesture = Screens.json(band.getSetting(114));
        assertEquals(0xaa, gesture.get("onOff").getAsInt());
        assertEquals(45, gesture.get("endMinute").getAsInt());
    }
}
