/*
 * Generates random health records for past days and stores them through the device data presenters
 * and ProHealthDataManager. testAddNYearData runs a background task that starts at today and steps
 * the calendar back one day at a time. For each day it calls the sport, sleep, heart-rate and
 * timeline inserters with the last connected device's MAC, posts a progress tick to the main
 * thread, and finally returns an elapsed-time string. Each per-day inserter builds one daily
 * summary plus its item rows, all sharing the same year, month, day, midnight Date and MAC. The
 * remaining helpers fill objects or caller-supplied maps and do not call the presenters.
 */
package com.vallelia.veryfitpro.data;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.veryfitpro.common.bean.BloodOxygen;
import com.vallelia.veryfitpro.common.bean.ItemBean;
import com.vallelia.veryfitpro.common.bean.TimeLineBloodOxygenBean;
import com.vallelia.veryfitpro.common.bean.TimeLineHeartRateItem;
import com.vallelia.veryfitpro.common.bean.TimeLineRunData;
import com.vallelia.veryfitpro.common.bean.TimeLineSportTypeData;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TestDataHelper {

    /** 从今天起向前逐日插入N年的测试数据，用来测试数据库 */
    public static void testAddNYearData(final int yearCount, final AsyncTaskUtil.AsyncTaskCallBackAdapter adapter) {
        // Wraps the caller's adapter: the inner doInBackground does the inserts, and its return
        // value reaches the caller through onPostExecute.
        AsyncTaskUtil asyncTaskUtil = new AsyncTaskUtil(new AsyncTaskUtil.AsyncTaskCallBackAdapter() {
            @Override
            public void onPostExecute(Object o) {
                // Receives the elapsed-time string returned below and hands it to the caller.
                adapter.onPostExecute(o);
            }

            @Override
            public Object doInBackground(String... strings) {
                // The calendar starts at the current moment and is moved back one day per
                // iteration, so the first day inserted is today.
                Calendar calendar = Calendar.getInstance();
                // The MAC is read once and reused for every day; if getLastConnectedDeviceInfo
                // returns null, the task ends with a NullPointerException here.
                String mac = LocalDataManager.getLastConnectedDeviceInfo().mDeviceAddress;
                long startTime = System.currentTimeMillis();
                // Uses a flat 365 days per year with no leap-day adjustment, so yearCount 2 gives
                // 730 days, from today back to 729 days earlier; zero or a negative count inserts
                // nothing.
                for (int i = 0; i < 365 * yearCount; i++) {
                    int y = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so the +1 yields 1–12, which is what the
                    // inserters expect; they subtract 1 again when building the Date.
                    int m = calendar.get(Calendar.MONTH) + 1;
                    int d = calendar.get(Calendar.DAY_OF_MONTH);
                    LogUtil.d("插入:" + y + "-" + m + "-" + d + "数据的模拟数据");
                    insetTestSport(y, m, d, mac);
                    insetTestSleep(y, m, d, mac);
                    insetTestHeartRate(y, m, d, mac);
                    insetTestTimeLineBean(y, m, d, mac);
                    // A negative add rolls over month and year boundaries, e.g. 1 March steps back
                    // to the last day of February.
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    // Sends one progress tick per inserted day on the main thread by calling the
                    // caller's doInBackground with no arguments; its return value is ignored.
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.doInBackground();
                        }
                    });
                }
                // Integer division reports whole seconds, e.g. 2500 ms becomes "2s".
                long time = System.currentTimeMillis() - startTime;
                String result = "插入耗时:" + (time / 1000) + "s";
                LogUtil.d(result);
                return result;
            }
        });
        // The string argument is not read by the inner doInBackground.
        asyncTaskUtil.execute("");
    }


    /**
     * Builds a pressure summary with a random start time of 0–179 and twenty items, each with an
     * offset of 5–24 and a value of 0–99.
     */
    private static void insetPressure(int year, int month, int day) {
        Random random = new Random();
        HealthPressure healthPressure = new HealthPressure();
        // The old Date constructor takes years since 1900 and a zero-based month, so (2020, 3, 15)
        // becomes 15 March 2020 at local midnight.
        healthPressure.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        healthPressure.setYear(year);
        healthPressure.setMonth(month);
        healthPressure.setDay(day);
        int startTime = random.nextInt(180);
        LogUtil.d("startTime:" + startTime);
        healthPressure.setStartTime(startTime);
        for (int i = 0; i < 20; i++) {
            HealthPressureItem item = new HealthPressureItem();
            item.setDate(healthPressure.getDate());
            item.setYear(year);
            item.setMonth(month);
            item.setDay(day);
            item.setOffset(random.nextInt(20) + 5);
            item.setValue(random.nextInt(100));
        }
    }

    /**
     * Same shape as the pressure helper: a start time of 0–179, item offsets of 10–14 and item
     * values of 80–99.
     */
    private static void insetHealthSpO2(int year, int month, int day) {
        Random random = new Random();
        HealthSpO2 healthSpO2 = new HealthSpO2();
        healthSpO2.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        healthSpO2.setYear(year);
        healthSpO2.setMonth(month);
        healthSpO2.setDay(day);
        healthSpO2.setStartTime(random.nextInt(180));
        for (int i = 0; i < 20; i++) {
            HealthSpO2Item item = new HealthSpO2Item();
            item.setDate(healthSpO2.getDate());
            item.setYear(year);
            item.setMonth(month);
            item.setDay(day);
            item.setOffset(random.nextInt(5) + 10);
            item.setValue(random.nextInt(20) + 80);
        }
    }

    /** 插入测试睡眠数据 */
    public void insetTestSleep(int year, int month, int day, Map<Date, ProHealthSleep> map, Map<Date, List<ProHealthSleepItem>> mapItem) {
        ProHealthSleep healthSleep = new ProHealthSleep();
        healthSleep.setYear(year);
        healthSleep.setMonth(month);
        healthSleep.setDay(day);
        healthSleep.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        healthSleep.setAwakeCount(random.nextInt(4));
        healthSleep.setDeepSleepCount(random.nextInt(10));
        healthSleep.setDeepSleepMinutes(random.nextInt(100));
        healthSleep.setLightSleepCount(random.nextInt(5));
        healthSleep.setLightSleepMinutes(random.nextInt(200));
        // The total of 480–539 minutes is drawn independently of the deep and light minutes, which
        // together reach at most 99 + 199 = 298.
        healthSleep.setTotalSleepMinutes(random.nextInt(60) + 480);
        // The sleep end time always falls between 8:00 and 8:59.
        healthSleep.setSleepEndedTimeH(8);
        healthSleep.setSleepEndedTimeM(random.nextInt(60));
        List<ProHealthSleepItem> healthSleepItems = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ProHealthSleepItem healthSleepItem = new ProHealthSleepItem();
            healthSleepItem.setOffsetMinute(random.nextInt(40));
            // Sleep status values range from 1 to 3.
            healthSleepItem.setSleepStatus(random.nextInt(3) + 1);
            healthSleepItems.add(healthSleepItem);
        }
        mapItem.put(healthSleep.getDate(), healthSleepItems);
        map.put(healthSleep.getDate(), healthSleep);
    }

    /** 插入测试睡眠数据 */
    public static void insetTestSleep(int year, int month, int day, String mac) {
        ProHealthSleep healthSleep = new ProHealthSleep();
        healthSleep.setYear(year);
        healthSleep.setMonth(month);
        healthSleep.setDay(day);
        healthSleep.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        healthSleep.setAwakeCount(random.nextInt(4));
        healthSleep.setDeepSleepCount(random.nextInt(10));
        healthSleep.setDeepSleepMinutes(random.nextInt(100));
        healthSleep.setLightSleepCount(random.nextInt(5));
        healthSleep.setLightSleepMinutes(random.nextInt(200));
        healthSleep.setTotalSleepMinutes(random.nextInt(60) + 480);
        healthSleep.setSleepEndedTimeH(8);
        healthSleep.setSleepEndedTimeM(random.nextInt(60));
        healthSleep.setMacAddress(mac);
        List<ProHealthSleepItem> healthSleepItems = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ProHealthSleepItem healthSleepItem = new ProHealthSleepItem();
            healthSleepItem.setOffsetMinute(random.nextInt(40));
            healthSleepItem.setSleepStatus(random.nextInt(3) + 1);
            healthSleepItem.setDate(healthSleep.getDate());
            healthSleepItem.setYear(year);
            healthSleepItem.setMonth(month);
            healthSleepItem.setDay(day);
            healthSleepItem.setMacAddress(mac);
            healthSleepItems.add(healthSleepItem);
        }
        // The summary goes through addOrUpdate, while the day's item rows are first deleted by
        // year, month and day and then written in one transaction, so repeated runs on a day do
        // not keep the old item rows alongside the new ones.
        ProHealthSleepDataPresenter.getPresenter().addOrUpdate(healthSleep);
        ProHealthSleepItemDataPresenter.getPresenter().delete((healthSleep.getYear()), healthSleep.getMonth(), healthSleep.getDay());
        ProHealthSleepItemDataPresenter.getPresenter().addTx(healthSleepItems);
    }

    /** 插入测试心率数据 */
    public static void insetTestHeartRate(int year, int month, int day, String mac) {
        ProHealthHeartRate healthHeartRate = new ProHealthHeartRate();
        healthHeartRate.setYear(year);
        healthHeartRate.setMonth(month);
        healthHeartRate.setDay(day);
        healthHeartRate.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        // Zone minutes are random, the three thresholds are fixed at 100, 150 and 170, and the
        // resting value falls in 80–159.
        healthHeartRate.setAerobic_mins(random.nextInt(40));
        healthHeartRate.setBurn_fat_mins(random.nextInt(40));
        healthHeartRate.setLimit_mins(random.nextInt(100));
        healthHeartRate.setSilentHeart(random.nextInt(80) + 80);
        healthHeartRate.setAerobic_threshold(100);
        healthHeartRate.setBurn_fat_threshold(150);
        healthHeartRate.setLimit_threshold(170);
        healthHeartRate.setMacAddress(mac);
        List<ProHealthHeartRateItem> healthHeartRateItems = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ProHealthHeartRateItem healthHeartRateItem = new ProHealthHeartRateItem();
            // Each of the twenty samples has an offset of 0–29 and a value of 80–159.
            healthHeartRateItem.setOffsetMinute(random.nextInt(30));
            healthHeartRateItem.setHeartRaveValue(random.nextInt(80) + 80);
            healthHeartRateItem.setMacAddress(mac);
            healthHeartRateItem.setYear(year);
            healthHeartRateItem.setMonth(month);
            healthHeartRateItem.setDay(day);
            healthHeartRateItem.setDate(healthHeartRate.getDate());
            healthHeartRateItems.add(healthHeartRateItem);
        }
        ProHealthHeartRateDataPresenter.getPresenter().addOrUpdate(healthHeartRate);
        // Follows the same save order as the sleep data: upsert the summary, clear the day's
        // items, then add the new items in one transaction.
        ProHealthHeartRateItemDataPresenter.getPresenter().delete((healthHeartRate.getYear()), healthHeartRate.getMonth(), healthHeartRate.getDay());
        ProHealthHeartRateItemDataPresenter.getPresenter().addTx(healthHeartRateItems);
    }

    /** 插入测试运动数据 */
    public static void insetTestSport(int year, int month, int day, String mac) {
        ProHealthSport healthSport = new ProHealthSport();
        healthSport.setYear(year);
        healthSport.setMonth(month);
        healthSport.setDay(day);
        healthSport.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0));
        Random random = new Random();
        // Calories range 0–999, active time 0–999 and distance 0–99; the step total is
        // 10000–29999.
        healthSport.setTotalCalory(random.nextInt(1000));
        healthSport.setTotalActiveTime(random.nextInt(1000));
        healthSport.setTotalDistance(random.nextInt(100));
        healthSport.setTotalStepCount(random.nextInt(20000) + 10000);
        healthSport.setMacAddress(mac);
        List<ProHealthSportItem> healthSportAndItems = new ArrayList<>();
        int totalSum = 0;
        // Creates 24 * 4 = 96 item rows for the day.
        for (int i = 0; i < 24 * 4; i++) {
            ProHealthSportItem healthSportItem = new ProHealthSportItem();
            int randomStep = random.nextInt(100);
            totalSum += randomStep;
            // step is the summary total minus the running sum of item steps; an item is zeroed
            // only once that sum exceeds the total.
            int step = healthSport.getTotalStepCount() - totalSum;
            healthSportItem.setYear(year);
            healthSportItem.setMonth(month);
            healthSportItem.setDay(day);
            // Each random step is 0–99, so the 96 items sum to at most 9504, which is below the
            // 10000 minimum total; step therefore stays non-negative and every item keeps its
            // randomStep.
            if (step < 0) {
                healthSportItem.setStepCount(0);
            } else {
                healthSportItem.setStepCount(randomStep);
            }
            healthSportItem.setDate(healthSport.getDate());
            healthSportItem.setMacAddress(mac);
            healthSportAndItems.add(healthSportItem);
        }
        ProHealthSportDataPresenter.getPresenter().addOrUpdate(healthSport);
        // Same save order as the other inserters: upsert, delete the day's items, then add them in
        // a transaction.
        ProHealthSportItemDataPresenter.getPresenter().delete((healthSport.getYear()), healthSport.getMonth(), healthSport.getDay());
        ProHealthSportItemDataPresenter.getPresenter().addTx(healthSportAndItems);
    }

    /** 插入测试时间线数据 */
    public static void insetTestTimeLineBean(int year, int month, int day, String mac) {
        Random random = new Random();
        List<TimeLineSportTypeData> timeLineBeanList = new ArrayList<>();
        for (int m = 0; m < 10; m++) {
            ProHealthActivity sportData = new ProHealthActivity();
            // nextInt's bound is exclusive, so hours fall in 0–22 and minutes and seconds in 0–58.
            int hour = random.nextInt(23);
            int minute = random.nextInt(59);
            int second = random.nextInt(59);
            sportData.setDate(new Date(year - 1900, month - 1, day, hour, minute, second));
            // The duration is 30–329; calories and distance scale from it, e.g. a duration of 100
            // gives 1000 calories and 1500 distance.
            sportData.setDurations(random.nextInt(300) + 30);
            sportData.setCalories(sportData.getDurations() * 10);
            sportData.setDistance(sportData.getDurations() * 15);
            sportData.setMacAddress(mac);
            sportData.setYear(year);
            sportData.setMonth(month);
            sportData.setDay(day);
            sportData.setHour(hour);
            sportData.setMinute(minute);
            sportData.setSecond(second);
            List<TimeLineHeartRateItem> values = new ArrayList<>();
            int sumHeartRate = 0;
            int max_heart_rate = 0;
            boolean hart_rate_vaild = false;
            // Samples are placed at times 0, 5, …, 70 with values of 80–139, so every sample is
            // above 30 and the valid flag always ends up true.
            for (int i = 0; i < 15; i++) {
                TimeLineHeartRateItem item = new TimeLineHeartRateItem();
                item.setHrTime(i * 5);
                item.setHrValue(random.nextInt(60) + 80);
                values.add(item);
                sumHeartRate += item.getHrValue();
                max_heart_rate = Math.max(item.getHrValue(), max_heart_rate);
                if (item.getHrValue() > 30) {
                    hart_rate_vaild = true;
                }
            }
            // The average uses integer division, e.g. a sum of 1650 gives 110.
            sportData.setAvg_hr_value(sumHeartRate / 15);
            sportData.setMax_hr_value(max_heart_rate);

            // Even indexes (0, 2, 4, 6, 8) become run entries with a type of 1–3, and of these, 0
            // and 6 are marked as having coordinates; odd indexes become generic sport entries
            // with a type of 5–12.
            if (m % 2 == 0) {
                TimeLineRunData lineBean = new TimeLineRunData();
                // The date string is produced by Date.toString, not by formatting epoch millis.
                lineBean.date = sportData.getDate() + "";
                lineBean.hasLatLng = m % 3 == 0;
                lineBean.setSportData(sportData);
                lineBean.setValues(values);
                lineBean.hasHeartRate = hart_rate_vaild;                // 有心率值吗？
                timeLineBeanList.add(lineBean);
                // The type is set after the bean is added to the list, but before the activity is
                // saved below.
                sportData.setType(random.nextInt(3) + 1);
            } else {
                TimeLineSportTypeData lineBean = new TimeLineSportTypeData();
                lineBean.date = sportData.getDate() + "";
                lineBean.setSportData(sportData);
                lineBean.setValues(values);
                lineBean.hasHeartRate = hart_rate_vaild;                // 有心率值吗？
                timeLineBeanList.add(lineBean);
                sportData.setType(random.nextInt(8) + 5);
            }
            // Every activity is persisted, whichever branch built its timeline bean.
            ProHealthDataManager.addDataFromApp(sportData);
        }

    }


    // 构造手动测量血氧的测试数据
    public void insetTestData(int year, int month, int day) {
        TimeLineBloodOxygenBean timeLineBloodOxygenBean = new TimeLineBloodOxygenBean();
        timeLineBloodOxygenBean.setDate(new Date().getTime() + "");
        BloodOxygen bloodOxygen = new BloodOxygen();
        Random random = new Random();
        int max = 0;
        int min = 0;
        for (int i = 0; i < 20; i++) {
            ItemBean itemBean = new ItemBean();
            // Each reading has an offset time of 5–9 and a value of 90–149; max tracks the highest
            // value seen.
            itemBean.offTime = random.nextInt(5) + 5;
            itemBean.value = random.nextInt(60) + 90;
            max = Math.max(itemBean.value, max);
            min = Math.min(itemBean.value, min);
            bloodOxygen.itemBeanList.add(itemBean);
        }
        timeLineBloodOxygenBean.bloodOxygen = bloodOxygen;
    }
}
