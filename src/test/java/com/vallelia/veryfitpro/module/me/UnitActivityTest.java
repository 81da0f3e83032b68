/*
 * Robolectric test that choosing miles and pounds on UnitActivity reaches the connected band, the
 * stored preferences and the distance goal. Before the screen opens, the band from
 * Screens.connectBand gets ex_main3_distance_goal in its function table, the table is fetched
 * through BLEManager.getFunctionTables, and a 5000 distance goal is sent, so saving units has a
 * goal to resend in miles.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.veryfitpro.R;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnitActivityTest {

    @Test
    public void imperialUnitsReachTheBandAndSettingsAndTheDistanceGoalIsResent() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        VirtualBand band = Screens.connectBand();
        // The flag is added before getFunctionTables so the fetched table includes it.
        band.functionTable.addProperty("ex_main3_distance_goal", true);
        BLEManager.getFunctionTables();
        CalorieAndDistanceGoal goal = new CalorieAndDistanceGoal();
        goal.distance = 5000;
        BLEManager.setCalorieAndDistanceGoal(goal);
        // Runs the main-thread work queued by the calls above before the screen is created.
        shadowOf(Looper.getMainLooper()).idle();

        UnitActivity screen = Robolectric.setupActivity(UnitActivity.class);
        screen.findViewById(R.id.rlMile).performClick();
        screen.findViewById(R.id.rlLb).performClick();
        Screens.save(screen);
        Screens.until(screen::isFinishing);

        // Both "dist" and "weight" read 2 on the band after the change. The preferences agree:
        // IS_CM is false against a default of true, and WEIGHT_UNIT is 2 against a default of 1.
        JsonObject units = Screens.json(band.getSetting(108));
        assertEquals(2, units.get("dist").getAsInt());
        assertEquals(2, units.get("weight").getAsInt());
        assertEquals(false, SPUtils.get("IS_CM", true));
        assertEquals(2, SPUtils.get("WEIGHT_UNIT", 1));
        // 5 km is 3.1 miles: the goal lands on a whole 3 miles.
        assertEquals(4828, Screens.json(band.getSetting(161)).get("distance").getAsInt());
    }
}
