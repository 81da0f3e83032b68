/*
 * One Robolectric test runs a multi-sport session. It connects and binds a virtual band and adds
 * two sport types to its function table. It picks the first type from the grid, starts the session
 * from the app, and has the band report progress and then stop the exercise from its side. It then
 * checks the band's cleared exercise, the calories in the device-stop exchange, the stored
 * activity and the move to the main screen.
 */
package com.vallelia.veryfitpro.module.muilsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.module.home.MainActivity;
import com.vallelia.veryfitpro.module.me.Screens;
import com.veryfit.multi.nativeprotocol.Protocol;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** A multi-sport session picked from the band's sport types, started from the app and ended on the band. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportTypeRunActivityTest {

    @After
    public void tearDown() {
        BleSdkWrapper.disConnect();
    }

    @Test
    public void aSessionEndedOnTheBandIsStored() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        VirtualBand band = Screens.connectBand();
        BleSdkWrapper.bind();
        // Both sport types must be in the function table before getFunctionTables reads it, or the
        // grid would not list two entries.
        band.functionTable.addProperty("sport_type1_fitness", true);
        band.functionTable.addProperty("sport_type2_yoga", true);
        BLEManager.getFunctionTables();
        idle(0);

        SportTypeActivity types = Robolectric.setupActivity(SportTypeActivity.class);
        GridView grid = types.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The first grid cell leads to sport type 9, which is sent to the band at start and later
        // stored as the activity type.
        shadowOf(grid).performItemClick(0);
        Intent next = shadowOf(types).getNextStartedActivity();
        Activity session = Robolectric.buildActivity(SportTypeRunActivity.class, next).setup().get();

        session.findViewById(R.id.iv_start_run).performClick();
        idle(0);
        assertEquals(9, band.exercise.get("sportType").getAsInt());
        // The 35 comes back as calories in both the stop exchange and the stored activity; the
        // stored average of 112 equals the mean of 110 and 114.
        band.exerciseProgress(0, 35, 0, 110, 114);
        // Four simulated seconds pass between the progress report and the stop.
        idle(4000);
        // The band ends the exercise itself, with no tap in the app.
        band.stopExercise(true);
        idle(0);

        assertNull(band.exercise);
        assertEquals(35, Screens.json(band.getSetting(Protocol.DEVICE_EXCHANGE_STOP)).get("calories").getAsInt());
        List<ProHealthActivity> stored = ProHealthDataManager.getProHealthActivityAllData();
        assertEquals(1, stored.size());
        assertEquals(9, stored.get(0).getType());
        assertEquals(35, stored.get(0).getCalories());
        assertEquals(112, stored.get(0).getAvg_hr_value());
        // Once the band has ended the session, the app moves on to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(session).getNextStartedActivity().getComponent().getClassName());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
