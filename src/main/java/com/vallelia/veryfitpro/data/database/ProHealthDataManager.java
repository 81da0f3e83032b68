/*
 * Static facade over the app's health database. Each method forwards one request to the presenter
 * for a single record type, so callers never touch the presenters or greenDAO directly.
 * Device-side types (sport, sleep, heart rate, per-second heart rate, blood pressure, app
 * activity, GPS, swimming and SpO2) are reached through each presenter's getPresenter(), and most
 * have a summary type plus an item type that can be queried by day, week, month, year or all.
 * App-side types (weight, daily goal, body data and GPS trace) are reached through static
 * presenter methods instead. The class holds no state; it builds a record itself only in
 * addProHealthBloodPressedItemData, and its two delete methods fan out to many tables.
 */
package com.vallelia.veryfitpro.data.database;

import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.presenter.app.ProAppGpsTraceDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.app.ProBodyDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.app.ProDailyGoalDatePresenter;
import com.vallelia.veryfitpro.data.database.presenter.app.ProWeightDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthActivityDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthBloodPressedItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthGpsItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateSecondDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthHeartRateSecondItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSleepItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSpO2DataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSpO2ItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSportItemDataPresenter;
import com.vallelia.veryfitpro.data.database.presenter.device.ProHealthSwimmingDataPresenter;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * @Description: 健康数据管理类
 */
public class ProHealthDataManager {


    /**
     * 获取运动数据-日
     * */
    public static ProHealthSport getProHealthSportByDay(int year, int month, int day) {
        // Fetches every summary row the presenter matches for this year, month and day; the lines
        // below narrow that list to a single record.
        List<ProHealthSport> proHealthSportList = ProHealthSportDataPresenter.getPresenter().get(year,month,day);
        // A null list and an empty list both fall through to null, so callers need only one null
        // check. When several rows match the day, only the one at index 0 is returned and the rest
        // are ignored.
        if(proHealthSportList != null && proHealthSportList.size()>0)
            return proHealthSportList.get(0);
        // Example: a day with no synced sport data gives a list of size 0, so the method returns
        // null here instead of reaching get(0) and throwing.
        return null;
    }

    /**
     * 获取运动数据-周
     * */
    public static List<ProHealthSport> getProHealthSportWeekList(int week, int weekStartDay){
        // week and weekStartDay are passed through unchanged, and the presenter decides how they
        // map to a date range. Unlike the day getter, the list comes back exactly as the presenter
        // returns it, with no null or empty handling.
        return ProHealthSportDataPresenter.getPresenter().getWeekList(week, weekStartDay);
    }

    /**
     * 获取运动数据-月
     * */
    public static List<ProHealthSport> getProHealthSportMonthList(int year,int month){
        // The month list is returned as-is, so callers must handle an empty result themselves.
        return ProHealthSportDataPresenter.getPresenter().getMonthList(year,month);
    }

    /**
     * 获取运动数据-年
     * */
    public static List<ProHealthSport> getProHealthSportYearList(int year){
        // Only the year filters this query; the presenter sets the grouping and order of the rows.
        return ProHealthSportDataPresenter.getPresenter().getYearList(year);
    }

    /**
     * 获取全部的运动数据
     * */
    public static List<ProHealthSport> getProHealthSportAllData(){
        // Returns every stored sport summary with no date filter at all.
        return ProHealthSportDataPresenter.getPresenter().getAll();
    }


    /**
     * 获取运动数据item-日
     * */
    public static List<ProHealthSportItem> getProHealthSportItemByDay(int year, int month, int day) {
        // Item rows for the day come back as a full list; they are not reduced to one element as
        // the summary getter above does.
        return ProHealthSportItemDataPresenter.getPresenter().get(year,month,day);
    }

    /**
     * 获取睡眠数据-日
     * */
    public static ProHealthSleep getProHealthSleepByDay(int year, int month, int day) {
        // Same first-match rule as the sport day getter: a null or empty list gives null,
        // otherwise the element at index 0.
        List<ProHealthSleep> proHealthSleepList = ProHealthSleepDataPresenter.getPresenter().get(year,month,day);
        if(proHealthSleepList != null && proHealthSleepList.size()>0)
            return proHealthSleepList.get(0);
        return null;
    }

    /**
     * 获取睡眠数据-周
     * */
    public static List<ProHealthSleep> getProHealthSleepWeekList(int week, int weekStartDay){
        // Same pass-through as the sport week query; weekStartDay must follow the convention the
        // presenter's getWeekList expects.
        return ProHealthSleepDataPresenter.getPresenter().getWeekList(week, weekStartDay);
    }

    /**
     * 获取睡眠数据-月
     * */
    public static List<ProHealthSleep> getProHealthSleepMonthList(int year,int month){
        return ProHealthSleepDataPresenter.getPresenter().getMonthList(year,month);
    }

    /**
     * 获取睡眠数据-年
     * */
    public static List<ProHealthSleep> getProHealthSleepYearList(int year){
        return ProHealthSleepDataPresenter.getPresenter().getYearList(year);
    }

    /**
     * 获取全部的睡眠数据
     * */
    public static List<ProHealthSleep> getProHealthSleepAllData(){
        return ProHealthSleepDataPresenter.getPresenter().getAll();
    }

    /**
     * 获取睡眠数据item-日
     * */
    public static List<ProHealthSleepItem> getProHealthSleepItemByDay(int year, int month, int day) {
        // Sleep items for the day are returned whole, with no null or empty handling in this
        // method.
        return ProHealthSleepItemDataPresenter.getPresenter().get(year,month,day);
    }

    /**
     * 获取心率数据-日
     * */
    public static ProHealthHeartRate getProHealthHeartRateByDay(int year, int month, int day) {
        // Heart-rate summaries use the same first-match pattern. An object read through here can
        // be changed and written back with updateHeartRateData.
        List<ProHealthHeartRate> ProHealthHeartRateList = ProHealthHeartRateDataPresenter.getPresenter().get(year,month,day);
        if(ProHealthHeartRateList != null && ProHealthHeartRateList.size()>0)
            return ProHealthHeartRateList.get(0);
        return null;
    }

    /**
     * 获取心率数据-周
     * */
    public static List<ProHealthHeartRate> getProHealthHeartRateWeekList(int week, int weekStartDay){
        return ProHealthHeartRateDataPresenter.getPresenter().getWeekList(week, weekStartDay);
    }

    /**
     * 获取心率数据-月
     * */
    public static List<ProHealthHeartRate> getProHealthHeartRateMonthList(int year,int month){
        return ProHealthHeartRateDataPresenter.getPresenter().getMonthList(year,month);
    }

    /**
     * 获取心率数据-年
     * */
    public static List<ProHealthHeartRate> getProHealthHeartRateYearList(int year){
        return ProHealthHeartRateDataPresenter.getPresenter().getYearList(year);
    }

    /**
     * 获取全部的心率数据
     * */
    public static List<ProHealthHeartRate> getProHealthHeartRateAllData(){
        return ProHealthHeartRateDataPresenter.getPresenter().getAll();
    }

    /**
     * 获取心率数据item-日
     * */
    public static List<ProHealthHeartRateItem> getProHealthHeartRateItemByDay(int year, int month, int day) {
        // Heart-rate item rows for one day, returned exactly as the presenter gives them.
        return ProHealthHeartRateItemDataPresenter.getPresenter().get(year,month,day);
    }

    public static void updateHeartRateData(ProHealthHeartRate proHealthHeartRate) {
        // Hands the given object straight to the presenter's update. This is the only update entry
        // point for device summaries in this class; other device types can only be read or deleted
        // here.
        ProHealthHeartRateDataPresenter.getPresenter().update(proHealthHeartRate);
    }

    /**
     * 获取血压数据-日
     * */
    public static ProHealthBloodPressed getProHealthBloodPressedByDay(int year, int month, int day) {
        // Blood-pressure summary for a day: null when nothing matches, otherwise the first row.
        List<ProHealthBloodPressed> ProHealthBloodPressedList = ProHealthBloodPressedDataPresenter.getPresenter().get(year,month,day);
        if(ProHealthBloodPressedList != null && ProHealthBloodPressedList.size()>0)
            return ProHealthBloodPressedList.get(0);
        return null;
    }

    /**
     * 获取血压数据-周
     * */
    public static List<ProHealthBloodPressed> getProHealthBloodPressedWeekList(int week, int weekStartDay){
        return ProHealthBloodPressedDataPresenter.getPresenter().getWeekList(week, weekStartDay);
    }

    /**
     * 获取血压数据-月
     * */
    public static List<ProHealthBloodPressed> getProHealthBloodPressedMonthList(int year,int month){
        return ProHealthBloodPressedDataPresenter.getPresenter().getMonthList(year,month);
    }

    /**
     * 获取血压数据-年
     * */
    public static List<ProHealthBloodPressed> getProHealthBloodPressedYearList(int year){
        return ProHealthBloodPressedDataPresenter.getPresenter().getYearList(year);
    }

    /**
     * 获取全部的血压数据
     * */
    public static List<ProHealthBloodPressed> getProHealthBloodPressedAllData(){
        return ProHealthBloodPressedDataPresenter.getPresenter().getAll();
    }

    /**
     * 保存血压数据ITME
     */
    public static void addProHealthBloodPressedItemData(int year,int month,int day,int hour,int min,int dias_blood,int sys_blood){
        // Builds one blood-pressure reading in memory. It is persisted only by the addOrUpdate
        // call at the end of this method.
        ProHealthBloodPressedItem item = new ProHealthBloodPressedItem();
        // Stamps the reading with the MAC address of the currently connected device, as reported
        // by ProDbUtils, which ties the stored row to that device.
        item.setMacAddress(ProDbUtils.getConnectedDeviceMacAddress());
        item.setYear(year);
        item.setMonth(month);
        item.setDay(day);
        // The record date keeps the reading's time to the minute, with seconds fixed at 0. For
        // example, hour 8 and min 30 give 8:30:00 on the given day.
        item.setRecordDate(ProDbUtils.getDate(year,month,day,hour,min,0));
        // dias_blood comes before sys_blood in the parameter list, so callers must pass the two
        // values in that order. Both are stored exactly as given, with no range check.
        item.setDias_blood(dias_blood);
        item.setSys_blood(sys_blood);
        // dataFrom is set to 1 for every reading added through this method.
        item.setDataFrom(1);
        // This line reads year, month and day back from the item, so it must run after the setters
        // above. Because it depends only on the day, every reading from one day shares this date,
        // while their record dates differ by time.
        item.setDate(ProDbUtils.getDate(item.getYear(),item.getMonth(),item.getDay()));
        // addOrUpdate leaves it to the presenter to decide whether the reading replaces an
        // existing row or is inserted as a new one.
        ProHealthBloodPressedItemDataPresenter.getPresenter().addOrUpdate(item);
    }

    /**
     * 获取血压数据item-日
     * */
    public static List<ProHealthBloodPressedItem> getProHealthBloodPressedItemByDay(int year, int month, int day) {
        // Returns all stored readings for the day, including those added through the method above.
        return ProHealthBloodPressedItemDataPresenter.getPresenter().get(year,month,day);
    }

    /**
     * 获取血压数据item-周
     * */
    public static List<ProHealthBloodPressedItem> getProHealthBloodPressedItmeWeekList(int week, int weekStartDay){
        // Unlike the other item types, blood-pressure items can also be queried by week, month and
        // all, directly from the item presenter.
        return ProHealthBloodPressedItemDataPresenter.getPresenter().getWeekList(week, weekStartDay);
    }

    /**
     * 获取血压数据item-月
     * */
    public static List<ProHealthBloodPressedItem> getProHealthBloodPressedItemMonthList(int year,int month){
        return ProHealthBloodPressedItemDataPresenter.getPresenter().getMonthList(year,month);
    }

    /**
     * 获取全部的血压数据item
     * */
    public static List<ProHealthBloodPressedItem> getProHealthBloodPresseItemdAllData(){
        return ProHealthBloodPressedItemDataPresenter.getPresenter().getAll();
    }

    /**
     * 添加来自APP的运动数据
     */
    public static void addDataFromApp(ProHealthActivity proHealthActivity) {
        // App-recorded activity is written through the activity presenter's own addDataFromApp,
        // not through a generic add.
        ProHealthActivityDataPresenter.getPresenter().addDataFromApp(proHealthActivity);
    }

    /**
     * 获取app运动数据-日
     * */
    public static List<ProHealthActivity> getProHealthActivityByDay(int year, int month, int day) {
        // App activity for a day comes back as a list; there is no single-record day getter for
        // this type.
        return ProHealthActivityDataPresenter.getPresenter().get(year,month,day);
    }

    /**
     * 获取app运动数据-周
     * */
    public static List<ProHealthActivity> getProHealthActivityWeekList(int week, int weekStartDay){
        return ProHealthActivityDataPresenter.getPresenter().getWeekList(week, weekStartDay);
    }

    /**
     * 获取app运动数据-月
     * */
    public static List<ProHealthActivity> getProHealthActivityMonthList(int year,int month){
        return ProHealthActivityDataPresenter.getPresenter().getMonthList(year,month);
    }

    /**
     * 获取app运动数据-年
     * */
    public static List<ProHealthActivity> getProHealthActivityYearList(int year){
        return ProHealthActivityDataPresenter.getPresenter().getYearList(year);
    }

    /**
     * 获取全部的app运动数据
     * */
    public static List<ProHealthActivity> getProHealthActivityAllData(){
        return ProHealthActivityDataPresenter.getPresenter().getAll();
    }

    /**
     * 获取gps运动数据-日
     * */
    public static ProHealthGps getProHealthGpsByDay(int year, int month, int day) {
        // GPS summary for a day follows the same first-match, null-when-empty rule as the other
        // day getters.
        List<ProHealthGps> ProHealthGpsList = ProHealthGpsDataPresenter.getPresenter().get(year,month,day);
        if(ProHealthGpsList != null && ProHealthGpsList.size()>0)
            return ProHealthGpsList.get(0);
        return null;
    }

    /**
     * 获取gps运动数据-周
     * */
    public static List<ProHealthGps> getProHealthGpsWeekList(int week, int weekStartDay){
        return ProHealthGpsDataPresenter.getPresenter().getWeekList(week, weekStartDay);
    }

    /**
     * 获取gps运动数据-月
     * */
    public static List<ProHealthGps> getProHealthGpsMonthList(int year,int month){
        return ProHealthGpsDataPresenter.getPresenter().getMonthList(year,month);
    }

    /**
     * 获取gps运动数据-年
     * */
    public static List<ProHealthGps> getProHealthGpsYearList(int year){
        return ProHealthGpsDataPresenter.getPresenter().getYearList(year);
    }

    /**
     * 获取全部的gps运动数据
     * */
    public static List<ProHealthGps> getProHealthGpsAllData(){
        return ProHealthGpsDataPresenter.getPresenter().getAll();
    }

    /**
     * 根据时间获取gps运动详细数据
     * */
    public static List<ProHealthGpsItem> getProHealthGpsItemByData(long date){
        // Builds a greenDAO equality condition on the GPS item's Date property, so only items
        // whose stored value equals this long exactly are returned; there is no range or day
        // rounding here.
        return ProHealthGpsItemDataPresenter.getPresenter().get(ProHealthGpsItemDao.Properties.Date.eq(date));
    }

    /**
     * 添加或替换体重数据
     */
    public static void addOrUpdateProWeight(ProWeightData proWeightData) {
        // App-side presenters such as this one are called through static methods, not through
        // getPresenter().
        ProWeightDataPresenter.addOrUpdate(proWeightData);
    }

    /**
     * 删除体重数据
     */
    public static void deleteProWeightByDay(int year, int month, int day){
        // Removes only the weight entry for that day. deleteOneDayAllHealthData never touches
        // weight data.
        ProWeightDataPresenter.delete(year,month,day);
    }

    /**
     * 获取某一天的体重数据
     */
    public static ProWeightData getProWeightByDay(int year, int month, int day){
        // Returns a single object straight from the presenter, so any first-match or null handling
        // happens inside the presenter.
        return ProWeightDataPresenter.get(year,month,day);
    }

    /**
     * 获取这一天之前（包括这一天）的体重纪录
     */
    public static List<ProWeightData> getProWeightBeforeOrEqualOneDay(int year, int month, int day){
        // The inclusive cutoff and the order of the returned list are both decided by the
        // presenter's getBefore.
        return ProWeightDataPresenter.getBefore(year,month,day);
    }

    /**
     * 获取全部的体重数据
     */
    public static List<ProWeightData> getProWeightAllData(){
        return ProWeightDataPresenter.getAll();
    }

    /**
     * 自定义数据
     */
    public static List<ProWeightData> getProWeightDataByCustom(WhereCondition where, final WhereCondition... whereConditions){
        // where is required and whereConditions may be empty. Both are passed through unchanged,
        // so callers build them from greenDAO property conditions, the way
        // getProHealthGpsItemByData builds one.
        return ProWeightDataPresenter.get(where,whereConditions);
    }

    /**
     * 添加或替换每日目标数据
     */
    public static void addOrUpdateProDailyGoal(ProDailyGoal proDailyGoal) {
        // Daily goals use the same add-or-replace entry point as weight, through a static
        // presenter call.
        ProDailyGoalDatePresenter.addOrUpdate(proDailyGoal);
    }

    /**
     * 获取每天的目标数据
     */
    public static ProDailyGoal getProDailyGoalByDay(int year, int month, int day){
        // Returns the goal stored for that exact day; this method does not fall back to an earlier
        // day.
        return ProDailyGoalDatePresenter.get(year,month,day);
    }

    /**
     * 获取全部记录的每天目标数据
     */
    public static List<ProDailyGoal> getProDailyGoalAllData() {
        return ProDailyGoalDatePresenter.getAll();
    }

    /**
     * 根据日期获取GPS轨迹数据
     */
    public static List<ProAppGpsTrace> getProAppGpsTraceDataByDate(long date){
        // Traces are looked up by a long date key. Whether matching is exact or by range is up to
        // the presenter.
        return ProAppGpsTraceDataPresenter.get(date);
    }

    public static void addProAppGpsTraceData(ProAppGpsTrace proAppGpsTraceData){
        // Traces have only a plain add here; unlike body data, there is no add-or-replace option
        // for them.
        ProAppGpsTraceDataPresenter.add(proAppGpsTraceData);
    }

    /**
     * 添加身体机能测试数据
     */
    public static void addProBodyData(ProBodyData proBodyData){
        // A plain add. Use addOrUpdateProBodyData below when a record for the same key may already
        // be stored.
        ProBodyDataPresenter.add(proBodyData);
    }

    /**
     * 添加或者替换身体机能数据
     */
    public static void addOrUpdateProBodyData(ProBodyData proBodyData){
        // The presenter decides whether this replaces an existing body-data row or inserts a new
        // one.
        ProBodyDataPresenter.addOrUpdate(proBodyData);
    }

    /**
     * 获取全部的身体机能测试数据
     */
    public static List<ProBodyData> getAllProBodyData(){
        return ProBodyDataPresenter.getAll();
    }


    /**
     * 自定义查询
     */
    public static List<ProBodyData> getProBodyDataByCustom(WhereCondition where, final WhereCondition... whereConditions){
        // Same pass-through of a required condition plus optional extra conditions as the custom
        // weight query.
        return ProBodyDataPresenter.get(where, whereConditions);
    }

    /**
     * 获取游泳数据-日
     * */
    public static List<ProHealthSwimming> getProHealthSwimmingByDay(int year, int month, int day) {
        // Swimming has no single-record day getter; the whole list for that day is returned.
        return ProHealthSwimmingDataPresenter.getPresenter().get(year,month,day);
    }

    /**
     * 获取游泳数据-周
     * */
    public static List<ProHealthSwimming> getProHealthSwimmingWeekList(int week, int weekStartDay){
        return ProHealthSwimmingDataPresenter.getPresenter().getWeekList(week, weekStartDay);
    }

    /**
     * 获取游泳数据-月
     * */
    public static List<ProHealthSwimming> getProHealthSwimmingMonthList(int year,int month){
        return ProHealthSwimmingDataPresenter.getPresenter().getMonthList(year,month);
    }

    /**
     * 获取游泳数据-年
     * */
    public static List<ProHealthSwimming> getProHealthSwimmingYearList(int year){
        return ProHealthSwimmingDataPresenter.getPresenter().getYearList(year);
    }

    /**
     * 获取全部的游泳数据
     * */
    public static List<ProHealthSwimming> getProHealthSwimmingAllData(){
        return ProHealthSwimmingDataPresenter.getPresenter().getAll();
    }




    /**
     * 获取心率秒测数据-日
     * */
    public static ProHealthHeartRateSecond getProHealthHeartRateSecondByDay(int year, int month, int day) {
        // Per-second heart-rate summaries use the first-match rule: null for a null or empty list,
        // otherwise index 0.
        List<ProHealthHeartRateSecond> ProHealthHeartRateSecondList = ProHealthHeartRateSecondDataPresenter.getPresenter().get(year,month,day);
        if(ProHealthHeartRateSecondList != null && ProHealthHeartRateSecondList.size()>0)
            return ProHealthHeartRateSecondList.get(0);
        return null;
    }

    /**
     * 获取心率秒测数据-周
     * */
    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondWeekList(int week, int weekStartDay){
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getWeekList(week, weekStartDay);
    }

    /**
     * 获取心率秒测数据-月
     * */
    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondMonthList(int year,int month){
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getMonthList(year,month);
    }

    /**
     * 获取心率秒测数据-年
     * */
    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondYearList(int year){
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getYearList(year);
    }

    /**
     * 获取全部的心率秒测数据
     * */
    public static List<ProHealthHeartRateSecond> getProHealthHeartRateSecondAllData(){
        return ProHealthHeartRateSecondDataPresenter.getPresenter().getAll();
    }

    /**
     * 获取心率秒测数据item-日
     * */
    public static List<ProHealthHeartRateSecondItem> getProHealthHeartRateSecondItemByDay(int year, int month, int day) {
        // Per-second heart-rate item rows for the day, returned as a full list.
        return ProHealthHeartRateSecondItemDataPresenter.getPresenter().get(year, month, day);
    }




    /**
     * 获取SpO2数据-日
     * */
    public static ProHealthSpO2 getProHealthSpO2ByDay(int year, int month, int day) {
        // SpO2 summary for a day, selected by the same first-match rule as the other summaries.
        List<ProHealthSpO2> ProHealthSpO2List = ProHealthSpO2DataPresenter.getPresenter().get(year,month,day);
        if(ProHealthSpO2List != null && ProHealthSpO2List.size()>0)
            return ProHealthSpO2List.get(0);
        return null;
    }

    /**
     * 获取SpO2数据-周
     * */
    public static List<ProHealthSpO2> getProHealthSpO2WeekList(int week, int weekStartDay){
        return ProHealthSpO2DataPresenter.getPresenter().getWeekList(week, weekStartDay);
    }

    /**
     * 获取SpO2数据-月
     * */
    public static List<ProHealthSpO2> getProHealthSpO2MonthList(int year,int month){
        return ProHealthSpO2DataPresenter.getPresenter().getMonthList(year,month);
    }

    /**
     * 获取SpO2数据-年
     * */
    public static List<ProHealthSpO2> getProHealthSpO2YearList(int year){
        return ProHealthSpO2DataPresenter.getPresenter().getYearList(year);
    }

    /**
     * 获取全部的SpO2数据
     * */
    public static List<ProHealthSpO2> getProHealthSpO2AllData(){
        return ProHealthSpO2DataPresenter.getPresenter().getAll();
    }

    /**
     * 获取SpO2数据item-日
     * */
    public static List<ProHealthSpO2Item> getProHealthSpO2ItemByDay(int year, int month, int day) {
        // SpO2 item rows for the day, returned exactly as the presenter gives them.
        return ProHealthSpO2ItemDataPresenter.getPresenter().get(year, month, day);
    }

    /**
     * 删除指定日期的运动、睡眠、心率、血压、app运动、gps、游泳、血氧、心率秒测数据
     */
    public static void deleteOneDayAllHealthData(int year,int month,int day){
        // Clears the day from each device-data presenter in turn, summary before its items.
        // Weight, daily goal, body data and app GPS traces are left untouched.
        ProHealthSportDataPresenter.getPresenter().delete(year,month,day);
        ProHealthSportItemDataPresenter.getPresenter().delete(year,month,day);
        ProHealthSleepDataPresenter.getPresenter().delete(year,month,day);
        ProHealthSleepItemDataPresenter.getPresenter().delete(year,month,day);
        ProHealthHeartRateDataPresenter.getPresenter().delete(year,month,day);
        ProHealthHeartRateItemDataPresenter.getPresenter().delete(year,month,day);
        ProHealthBloodPressedDataPresenter.getPresenter().delete(year,month,day);
        ProHealthBloodPressedItemDataPresenter.getPresenter().delete(year,month,day);
        // App activity and swimming have no item presenter in this list, so a single call clears
        // each of them.
        ProHealthActivityDataPresenter.getPresenter().delete(year,month,day);
        ProHealthGpsDataPresenter.getPresenter().delete(year,month,day);
        // GPS items are deleted by year, month and day here, although getProHealthGpsItemByData
        // looks them up by a long date.
        ProHealthGpsItemDataPresenter.getPresenter().delete(year,month,day);
        ProHealthSwimmingDataPresenter.getPresenter().delete(year,month,day);
        ProHealthSpO2DataPresenter.getPresenter().delete(year,month,day);
        ProHealthSpO2ItemDataPresenter.getPresenter().delete(year,month,day);

        // Per-second heart-rate summary and items are cleared last. The calls run one after
        // another with no transaction in this method, so an exception in any call leaves the later
        // tables for that day undeleted.
        ProHealthHeartRateSecondDataPresenter.getPresenter().delete(year, month, day);
        ProHealthHeartRateSecondItemDataPresenter.getPresenter().delete(year, month, day);
    }


    /**
     * 删除所有数据表内容
     */
    public static void deleteAllHealthData(){
        // Resets tables through the shared DataBaseConfig instance instead of calling each
        // presenter; resetTableData decides which tables are cleared.
        DataBaseConfig.getInstance().resetTableData();
    }
}
