/*
 * Checks that picking the first entry of the auto-detect list on HeartRateAutoDetectActivity and
 * saving sends the heart-rate mode to the virtual band. The test expects mode 0x88 under setting
 * 113.
 */
package com.vallelia.veryfitpro.module.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartRateAutoDetectActivityTest {

    @Test
    public void autoModeReachesTheBand() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        VirtualBand band = Screens.connectBand();
        HeartRateAutoDetectActivity screen = Robolectric.setupActivity(HeartRateAutoDetectActivity.class);

        ListView list = (ListView) screen.findViewById(R.id.auto_detect_lv);
        // Clicks position 0 through the list itself; the null view is only passed on to the item
        // click listener.
        list.performItemClick(null, 0, 0);
        Screens.save(screen);
        // Saving ends with the screen finishing, and the test waits for that before reading what
        // the band stored.
        Screens.until(screen::isFinishing);

        assertEquals(0x88, Screens.json(band.getSetting(113)).get("mode").getAsInt());
    }
}
