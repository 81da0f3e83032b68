/*
 * One Robolectric test stores weight and body-composition records for yesterday and today. It
 * opens BalanceChartActivity with the type-3 timeline entry that MainDataPresenter builds for
 * today. It then reads the seven chart series (weight, BMI, body fat, visceral fat, water, protein
 * and bone), each keyed by an MM/dd day, and the labels drawn on the weight axis. The class runs
 * in legacy graphics mode.
 */
package com.vallelia.veryfitpro.module.weight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.common.bean.TimeLineBean;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.module.home.MainDataPresenter;
import com.vallelia.veryfitpro.module.me.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BalanceChartActivityTest {

    @Test
    public void sevenChartsFromStoredWeightsAndBodyData() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is the current time moved back one calendar day, so the two records fall on
        // different day keys.
        yesterday.add(Calendar.DATE, -1);
        Calendar today = Calendar.getInstance();
        store(yesterday, 70.0f, 22.5f, 18.2f, 9f, 55.1f, 17.3f, 2.9f);
        store(today, 71.5f, 22.9f, 18.6f, 10f, 54.8f, 17.1f, 3.0f);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceChartActivity.class);
        // Only type-3 entries are attached; if more than one matches, the last one replaces the
        // extra under the same key.
        for (TimeLineBean bean : new MainDataPresenter().getTimeLineBeanByDate(new Date())) {
            if (bean.type == 3) {
                intent.putExtra("weightData", bean);
            }
        }
        BalanceChartActivity screen = Robolectric.buildActivity(BalanceChartActivity.class, intent).setup().get();

        String y = day(yesterday), t = day(today);
        // Series values are kept in tenths: 70.0 kg is 700, 71.5 kg is 715 and BMI 22.5 is 225.
        assertEquals(700, (int) screen.mWeight.getValue().get(y));
        assertEquals(715, (int) screen.mWeight.getValue().get(t));
        assertEquals(225, (int) screen.mBmi.getValue().get(y));
        assertEquals(229, (int) screen.mBmi.getValue().get(t));
        assertEquals(186, (int) screen.mBodyFat.getValue().get(t));
        // Visceral fat 10 becomes 100 and bone 3.0 becomes 30, the same tenths scale.
        assertEquals(100, (int) screen.mVisceralFat.getValue().get(t));
        assertEquals(548, (int) screen.mBodyWater.getValue().get(t));
        assertEquals(171, (int) screen.mProtein.getValue().get(t));
        assertEquals(30, (int) screen.mBone.getValue().get(t));
        // The weight axis up to 10 kg over the heaviest day reads kilograms, not tenths.
        assertEquals(" 0 21 42 63 84 ", Screens.drawnText(screen.mWeightY));
    }

    /**
     * Weight and body data are stored for the same day at hour 8, with weight unit 1.
     */
    private static void store(Calendar c, float kg, float bmi, float fat, float visceralFat, float water, float protein, float bone) {
        ProWeightData weight = new ProWeightData();
        weight.year = c.get(Calendar.YEAR);
        weight.month = c.get(Calendar.MONTH) + 1;
        weight.day = c.get(Calendar.DAY_OF_MONTH);
        weight.hour = 8;
        weight.currentWeight = kg;
        weight.currentWeightUnit = 1;
        ProHealthDataManager.addOrUpdateProWeight(weight);
        ProHealthDataManager.addOrUpdateProBodyData(new ProBodyData(null, weight.year, weight.month, weight.day, 8, 0, 0, 0,
                bmi, fat, visceralFat, water, protein, bone));
    }

    private static String day(Calendar c) {
        // Formats the day the same way as the chart's series keys, MM/dd.
        return TimeUtil.timeStamp2Date(c.getTimeInMillis(), "MM/dd");
    }
}
