/*
 * Saves goals on the target setting screen with a virtual band connected and checks where each
 * goal ends up. The first test turns on the band's calorie and distance goal functions, refreshes
 * the function table, and sets the step, calorie and distance rulers. It then checks the band's
 * settings 105 and 161 and today's daily goal record. The second test stores a goal for 2020-06-01
 * only, then saves a new step goal and checks that the earlier day keeps 8000 while today gets
 * 12000.
 */
package com.vallelia.veryfitpro.module.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.RulerView;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.veryfit.multi.nativeprotocol.VirtualBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeTargetSettingActivityTest {

    @Test
    public void stepCalorieAndDistanceGoalsReachTheBandAndTheDailyGoal() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        VirtualBand band = Screens.connectBand();
        band.functionTable.addProperty("ex_main3_calorie_goal", true);
        band.functionTable.addProperty("ex_main3_distance_goal", true);
        // The function table is read again so the app sees the two new flags, and the main looper
        // is idled so the reply is handled before the screen opens.
        BLEManager.getFunctionTables();
        shadowOf(Looper.getMainLooper()).idle();
        // With IS_CM set to true, the distance of 8 on the ruler is expected on the band as 8000.
        SPUtils.put("IS_CM", true);

        MeTargetSettingActivity screen = Robolectric.setupActivity(MeTargetSettingActivity.class);
        ((RulerView) screen.findViewById(R.id.person_info_sport)).setData(12000);
        ((RulerView) screen.findViewById(R.id.person_info_calorie)).setData(600);
        ((RulerView) screen.findViewById(R.id.person_info_distance)).setData(8);
        Screens.save(screen);
        Screens.until(screen::isFinishing);

        // The band keeps each setting as JSON text, keyed here by 105 for the step goal and 161
        // for calorie and distance.
        assertEquals(12000, Screens.json(band.getSetting(105)).get("sport_step").getAsInt());
        JsonObject goal = Screens.json(band.getSetting(161));
        assertEquals(600, goal.get("calorie").getAsInt());
        // The ruler's 8 reaches the band multiplied by 1000: 8 × 1000 = 8000.
        assertEquals(8000, goal.get("distance").getAsInt());
        // Today's record is found by the current date, so the check holds on whatever day the test
        // runs.
        ProDailyGoal daily = ProHealthDataManager.getProDailyGoalByDay(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay());
        assertEquals(12000, daily.getStep());
    }

    @Test
    public void savingGoalsWhenOnlyAnEarlierDayHasARecordKeepsThatDay() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        Screens.connectBand();
        ProDailyGoal earlier = new ProDailyGoal();
        earlier.setYear(2020);
        earlier.setMonth(6);
        earlier.setDay(1);
        earlier.setStep(8000);
        earlier.setSleep(420);
        earlier.setMetricWeight(60);
        earlier.setInchWeight(132);
        // Before the save, the only stored goal is the one for 2020-06-01.
        ProHealthDataManager.addOrUpdateProDailyGoal(earlier);

        MeTargetSettingActivity screen = Robolectric.setupActivity(MeTargetSettingActivity.class);
        ((RulerView) screen.findViewById(R.id.person_info_sport)).setData(12000);
        Screens.save(screen);
        Screens.until(screen::isFinishing);

        // Saving must not overwrite the older record with the new 12000.
        assertEquals(8000, ProHealthDataManager.getProDailyGoalByDay(2020, 6, 1).getStep());
        ProDailyGoal today = ProHealthDataManager.getProDailyGoalByDay(TimeUtil.getYear(), TimeUtil.getMonth(), TimeUtil.getDay());
        assertEquals(12000, today.getStep());
    }
}
