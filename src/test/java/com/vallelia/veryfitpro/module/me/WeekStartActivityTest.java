/*
 * Robolectric test that choosing row 2 in WeekStartActivity's list and pressing back sends the
 * choice to the connected band, stores it in LocalDataManager's units and in the WEEK_START_INDEX
 * preference, and finishes the screen.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.veryfitpro.R;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeekStartActivityTest {

    @Test
    public void mondayChosenGoesToTheBandWhenTheScreenIsLeft() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        Screens.connectBand();
        WeekStartActivity screen = Robolectric.setupActivity(WeekStartActivity.class);

        ListView list = (ListView) screen.findViewById(R.id.week_start_lv);
        shadowOf(list).performItemClick(2);
        // The choice is only checked after back is pressed, so the tap alone is not what is being
        // tested.
        screen.onBackPressed();
        // Advances the main looper by 500 ms so work posted for later after the back press runs
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The row index and the stored value differ: row 2 is kept as preference index 2, while
        // the band setting and the units hold weekStartDate 0.
        assertEquals(0, new JsonParser().parse(VirtualBand.get().getSetting(108)).getAsJsonObject()
                .get("weekStartDate").getAsInt());
        assertEquals(0, LocalDataManager.getUnits().weekStartDate);
        assertEquals(2, SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1));
        assertTrue(screen.isFinishing());
    }
}
