/*
 * Tests the day, week, month and year queries of ProHealthDataManager, along with its weight and
 * reset calls, against the app database under Robolectric. Before each test, setUp stores a last
 * connected band, so the records added with the MAC constant belong to the current device. The
 * helpers at the end build sport and weight rows and turn a result list into its step counts, to
 * make the order easy to compare.
 */
package com.vallelia.veryfitpro.data.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.BLESpecialAPI;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProHealthDataManagerTest {

    private static final String MAC = "C1:22:33:44:55:66";

    @Before
    public void setUp() {
        IdoApp.init(RuntimeEnvironment.getApplication());
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = MAC;
        // Saving this device ties the queries to the MAC constant, so rows stored under any other
        // MAC should be left out.
        BLESpecialAPI.saveLastConnectedDeviceInfo(device);
    }

    @Test
    public void deleteAllHealthDataLeavesEveryTableEmpty() {
        addSport(2024, 3, 5, 1000, MAC);
        // A blood pressure item and a daily goal go in next to the sport and weight rows, so the
        // reset below has more than one kind of table to clear.
        ProHealthDataManager.addProHealthBloodPressedItemData(2024, 3, 5, 8, 30, 80, 120);
        addWeight(2024, 3, 5, 70.5f);
        ProDailyGoal goal = new ProDailyGoal();
        goal.setYear(2024);
        goal.setMonth(3);
        goal.setDay(5);
        goal.setStep(8000);
        ProHealthDataManager.addOrUpdateProDailyGoal(goal);
        assertEquals(1000, ProHealthDataManager.getProHealthSportByDay(2024, 3, 5).getTotalStepCount());

        ProHealthDataManager.deleteAllHealthData();

        // Every DAO in the session is checked, with its table name as the message, so any table
        // that has data left in it is named.
        for (AbstractDao<?, ?> dao : DataBaseConfig.getInstance().getDaoSession().getAllDaos()) {
            assertEquals(dao.getTablename(), 0, dao.count());
        }
        // Row ids start again after the reset; a new record must not come back as the old cached one.
        addSport(2024, 3, 6, 2000, MAC);
        assertEquals(2000, ProHealthDataManager.getProHealthSportByDay(2024, 3, 6).getTotalStepCount());
    }

    @Test
    public void sportQueriesSplitAtDayWeekMonthAndYearBoundaries() {
        addSport(2023, 12, 31, 1, MAC);
        addSport(2024, 1, 1, 2, MAC);
        addSport(2024, 1, 31, 3, MAC);
        addSport(2024, 2, 1, 4, MAC);
        ProHealthSport otherBand = sport(2024, 2, 1, 99, "OTHER-BAND");
        // This row is added with add instead of addOrUpdate, on the same day but another band. Its
        // 99 steps must not show up in any list below.
        ProHealthSportDataPresenter.getPresenter().add(otherBand);
        int weekStartDay = 1;
        Calendar weekStart = Calendar.getInstance();
        weekStart.setTime(ProDbUtils.getWeekStartDate(0, weekStartDay));
        // A week start day of 1 gives a week that begins on Monday, as this assertion checks. The
        // day before it, added next, falls in the previous week.
        assertEquals(Calendar.MONDAY, weekStart.get(Calendar.DAY_OF_WEEK));
        Calendar lastSunday = (Calendar) weekStart.clone();
        lastSunday.add(Calendar.DATE, -1);
        addSport(lastSunday, 5);
        addSport(weekStart, 6);

        assertEquals(3, ProHealthDataManager.getProHealthSportByDay(2024, 1, 31).getTotalStepCount());
        // Lists come newest first: the 31st (3 steps) is ahead of the 1st (2 steps), and the row
        // from the year before is outside the month.
        assertEquals(Arrays.asList(3, 2), steps(ProHealthDataManager.getProHealthSportMonthList(2024, 1)));
        assertEquals(Arrays.asList(4), steps(ProHealthDataManager.getProHealthSportMonthList(2024, 2)));
        assertEquals(Arrays.asList(1), steps(ProHealthDataManager.getProHealthSportYearList(2023)));
        assertEquals(Arrays.asList(4, 3, 2), steps(ProHealthDataManager.getProHealthSportYearList(2024)));
        // Week index 0 is the current week and holds only the Monday row with 6 steps. Index 1 is
        // the week before and holds the Sunday row with 5.
        assertEquals(Arrays.asList(6), steps(ProHealthDataManager.getProHealthSportWeekList(0, weekStartDay)));
        assertEquals(Arrays.asList(5), steps(ProHealthDataManager.getProHealthSportWeekList(1, weekStartDay)));
    }

    @Test
    public void weightQueriesKeepOneRowADayAndStopAtTheGivenDay() {
        addWeight(2024, 2, 29, 71f);
        addWeight(2024, 3, 1, 70f);
        // The second weight on the same day replaces the first through addOrUpdate, so that day
        // keeps a single row with 69.5.
        addWeight(2024, 3, 1, 69.5f);

        assertEquals(69.5f, ProHealthDataManager.getProWeightByDay(2024, 3, 1).currentWeight, 0f);
        // Only the earlier day is at or before the given day, so one row comes back. The same
        // query on the later day finds both days, which gives 2.
        List<ProWeightData> before = ProHealthDataManager.getProWeightBeforeOrEqualOneDay(2024, 2, 29);
        assertEquals(1, before.size());
        assertEquals(71f, before.get(0).currentWeight, 0f);
        assertEquals(2, ProHealthDataManager.getProWeightBeforeOrEqualOneDay(2024, 3, 1).size());
    }

    private static void addWeight(int year, int month, int day, float kg) {
        ProWeightData weight = new ProWeightData();
        weight.year = year;
        weight.month = month;
        weight.day = day;
        weight.currentWeight = kg;
        ProHealthDataManager.addOrUpdateProWeight(weight);
    }

    private static void addSport(Calendar day, int steps) {
        // Calendar.MONTH counts from 0, and the stored month counts from 1.
        addSport(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), steps, MAC);
    }

    private static void addSport(int year, int month, int day, int steps, String mac) {
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(sport(year, month, day, steps, mac));
    }

    private static ProHealthSport sport(int year, int month, int day, int steps, String mac) {
        ProHealthSport sport = new ProHealthSport();
        sport.setMacAddress(mac);
        sport.setYear(year);
        sport.setMonth(month);
        sport.setDay(day);
        sport.setTotalStepCount(steps);
        sport.setDate(ProDbUtils.getDate(year, month, day));
        return sport;
    }

    private static List<Integer> steps(List<ProHealthSport> sports) {
        List<Integer> result = new ArrayList<>();
        for (ProHealthSport sport : sports) {
            result.add(sport.getTotalStepCount());
        }
        return result;
    }
}
