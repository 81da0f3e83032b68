/*
 * Single access point for the detail screen's health records, forwarding sport, sleep and
 * heart-rate requests to ProHealthDataManager. Week indexes are negated and paired with the
 * configured week start. Year indexes are added to the current calendar year. Month requests pass
 * an absolute year and month straight through.
 */
package com.vallelia.veryfitpro.module.detail;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;

import java.util.Calendar;
import java.util.List;

public class DetailCachHelper {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static DetailCachHelper DetailCacheHelper = new DetailCachHelper();
    private DetailCachHelper() {
    }
    public static DetailCachHelper getInstance() {
        return DetailCacheHelper;
    }
    public List<ProHealthSport> getWeekHealthSport(int weekIndex) {
        int weekDay = getStartWeekDay();
        // The index is negated, so passing 1 asks the manager for offset -1, while 0 stays 0.
        return ProHealthDataManager.getProHealthSportWeekList(-weekIndex, weekDay);
    }
    public List<ProHealthSport> getYearHealthSport(int yearIndex) {
        // The year is relative to Calendar's current year: 0 is this year and -1 is the year
        // before.
        int year = Calendar.getInstance().get(Calendar.YEAR) + yearIndex;
        return ProHealthDataManager.getProHealthSportYearList(year);
    }
    /**
     * Unlike the week and year queries, this takes absolute values and applies no offset.
     */
    public List<ProHealthSport> getMonthHealthSprort(int year, int month) {
        return ProHealthDataManager.getProHealthSportMonthList(year, month);
    }
    public List<ProHealthSleep> getWeekHealthSleep(int weekIndex) {
        int weekDay = getStartWeekDay();
        return ProHealthDataManager.getProHealthSleepWeekList(-weekIndex, weekDay);
    }
    public List<ProHealthSleep> getMonthHealthSleep(int year, int month) {
        return ProHealthDataManager.getProHealthSleepMonthList(year, month);
    }
    public List<ProHealthSleep> getYearHealthSleep(int yearIndex) {
        int year = Calendar.getInstance().get(Calendar.YEAR) + yearIndex;
        return ProHealthDataManager.getProHealthSleepYearList(year);
    }
    public List<ProHealthHeartRate> getWeekHealthHeartRate(int weekindex) {
        int weekDay = getStartWeekDay();
        return ProHealthDataManager.getProHealthHeartRateWeekList(-weekindex, weekDay);
    }
    public List<ProHealthHeartRate> getMonthHeartRate(int year, int month) {
        return ProHealthDataManager.getProHealthHeartRateMonthList(year, month);
    }
    public List<ProHealthHeartRate> getYearHealthHeartRate(int yearindex) {
        int year = Calendar.getInstance().get(Calendar.YEAR) + yearindex;
        return ProHealthDataManager.getProHealthHeartRateYearList(year);
    }
    // maps the stored week start setting to the day offset used by the week queries
    public int getStartWeekDay(){
        // Used when no setting is stored, and it maps to weekDay 0.
        int defaltWeekIndex = 1;
        int weekStartIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", defaltWeekIndex);
        int weekDay = 0;
        // Traced through: a stored 0 gives 6, 1 gives 0, and any other value, such as 2, gives 1.
        if (weekStartIndex == 0) {
            weekDay = 6;
        }else if (weekStartIndex == 1) {
            weekDay = 0;
        }else {
            weekDay = 1;
        }
        return weekDay;
    }
}
