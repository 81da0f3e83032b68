/*
 * Builds the data shown on detail chart pages for sport, sleep and heart rate, over week, month
 * and year spans. Callers pass a page index. Week and year getters hand it straight to
 * DetailCachHelper, while month getters first turn it into a year and month with Calendar. The
 * getSportDetail* methods fill a caller-supplied PageData with titles, one or more dot rows from
 * PageDataUtil, and up to six summary strings, passing the summary through the shared datas field,
 * which each of those calls replaces. Other helpers build drag-view label models, count pageable
 * periods from stored sport records, compute heart-rate average, max and min from a page, and make
 * sample pages.
 */
package com.vallelia.veryfitpro.module.detail;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.customview.DetailChart;
import com.vallelia.veryfitpro.customview.DetailDataShowView;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DetailPresenterCard extends BasePresenter {
    /**
     * dateFormat1 gives the short "MM/dd" form used for page titles and dateFormat5 the full
     * "yyyy/MM/dd" form used for allTitle. getWeekSportData splits a dateFormat5 string on "/", so
     * this pattern must keep year, month and day in that order.
     */
    SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM/dd");
    SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Holds the last summary array from PageDataUtil. Each getSportDetail*Data call overwrites it
     * before copying it into pageData.datas, so its value only matters within one call.
     */
    private int[] datas = null;

    /**
     * 第一页和第二页的view的 dragview 的label
     */
    public DetailDataShowView.DetailDataModel[] getInitmodleOneDate() {
        // This method uses entries 0 to 2 of the week label array and getInitmodleTwoDate uses
        // entries 3 to 5, so the array needs at least six entries. Each model starts with an empty
        // value string.
        String[] lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);
        DetailDataShowView.DetailDataModel[] topModes = new DetailDataShowView.DetailDataModel[]{
                new DetailDataShowView.DetailDataModel(lables[0], "", R.string.unit_km),
                new DetailDataShowView.DetailDataModel(lables[1], "", R.string.unit_step),
                new DetailDataShowView.DetailDataModel(lables[2], "", R.string.unit_calory)
        };

        return topModes;
    }

    /**
     * 第一页和第二页的view的 底部布局内容
     */
    public DetailDataShowView.DetailDataModel[] getInitmodleTwoDate() {
        // Entries 3 to 5 pair with the same km, step and calorie units as the top row, matching
        // how getSportDetailData divides summary positions 0 and 3 by 1000 for the km slots.
        String[] lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);
        DetailDataShowView.DetailDataModel[] bottomModes = new DetailDataShowView.DetailDataModel[]{
                new DetailDataShowView.DetailDataModel(lables[3], "", R.string.unit_km),
                new DetailDataShowView.DetailDataModel(lables[4], "", R.string.unit_step),
                new DetailDataShowView.DetailDataModel(lables[5], "", R.string.unit_calory)
        };
        return bottomModes;
    }

    /**
     * WEEK  SPORT
     * <p>
     * 初始化第一页的数据
     */
    public CopyOnWriteArrayList<DetailChart.PageData> getFirstPageDatasOfWeek() {

        DebugLog.d("details---loadData----加载数据");
        DebugLog.d("获取系统时间1：" + System.currentTimeMillis());
        // Delegates first-page construction to PageDataUtil with the week range and sport type,
        // passing the literal 1 and null as its last two arguments.
        return PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT, 1, null);
    }

    /**
     * WeekMonthYearEnum switch 判断 标签 数量
     *
     * @param pageType
     * @param weekMonthYear
     * @return
     */
    public String[] updateLables(PageTypeEnum pageType, WeekMonthYearEnum weekMonthYear) {

        // Stays null when pageType matches none of the three cases. For SPORT the inner
        // week/month/year switch picks the array, while SLEEP and HEARTRATE use one array for
        // every range.
        String[] lables = null;
        switch (pageType) {
            case SPORT:
                switch (weekMonthYear) {
                    case WEEK:
                        lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);

                        break;
                    case MONTH:

                        lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_month_label);

                        break;
                    case YEAR:

                        lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_year_label);

                        break;
                }
                break;
            case SLEEP:

                lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_sleep_label);

                break;
            case HEARTRATE:
                lables = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_heart_label);

                break;


        }

        return lables;
    }

    /**
     * 通过当前 的index 滑动 返回从数据库中取出来的 数据对象
     *
     * @param index  当前的页数
     * @return
     */
    public List<ProHealthSport> getWeekHealthSport(int index) {

        // Week and year pages hand the raw index to DetailCachHelper, while month pages convert it
        // to a year and month first.
        return DetailCachHelper.getInstance().getWeekHealthSport(index);

    }

    /**
     * 通过当前 的index 滑动 返回从数据库中取出来的 数据对象
     *
     * @param index 当前的页数
     * @return
     */
    public List<ProHealthSport> getMonthHealthSprort(int index) {

        // Calendar.add rolls the year as needed: in February, index -3 gives November of the
        // previous year. Calendar.MONTH is zero-based, so the +1 yields a month number from 1 to
        // 12.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, index);
        final int y = c.get(Calendar.YEAR);
        final int m = c.get(Calendar.MONTH) + 1;
        return DetailCachHelper.getInstance().getMonthHealthSprort(y, m);
    }

    public List<ProHealthSport> getYearHealthSport(int index) {

        return DetailCachHelper.getInstance().getYearHealthSport(index);

    }

    /**
     * 通过当前 的index 滑动 返回从数据库/内存中取出来的 数据对象
     *
     * @param index 当前的页数
     * @return
     */
    public List<ProHealthSleep> getWeekHealthSleep(int index) {
        return DetailCachHelper.getInstance().getWeekHealthSleep(index);
    }

    /**
     * 通过当前 的index 滑动 返回从数据库/内存中取出来的 数据对象
     *
     * @param index 当前的页数
     * @return
     */
    public List<ProHealthSleep> getMonthHealthSleep(int index) {
        // Uses the same month conversion as getMonthHealthSprort, so sport and sleep month pages
        // for one index cover the same month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, index);
        final int y = c.get(Calendar.YEAR);
        final int m = c.get(Calendar.MONTH) + 1;

        return DetailCachHelper.getInstance().getMonthHealthSleep(y, m);
    }

    /**
     * 通过当前 的index 滑动 返回从数据库/内存中取出来的 数据对象
     *
     * @param index 当前的页数
     * @return
     */
    public List<ProHealthSleep> getYearHealthSleep(int index) {

        return DetailCachHelper.getInstance().getYearHealthSleep(index);

    }

    public List<ProHealthHeartRate> getWeekHealthHeartRate(int index) {
        return DetailCachHelper.getInstance().getWeekHealthHeartRate(index);
    }

    public List<ProHealthHeartRate> getMonthHeartRate(int index) {


        // Uses the same conversion again, so heart-rate month pages line up with the sport and
        // sleep ones for a given index.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, index);
        final int y = c.get(Calendar.YEAR);
        final int m = c.get(Calendar.MONTH) + 1;

        return DetailCachHelper.getInstance().getMonthHeartRate(y, m);

    }

    public List<ProHealthHeartRate> getYearHealthHeartRate(int index) {

        return DetailCachHelper.getInstance().getYearHealthHeartRate(index);

    }

    /**
     * 得到平均值 最大值 最小值
     *
     * @param heartYearData 当前页面的数据对象
     * @return int[] 平均值、最大值、最小值
     */
    public int[] getAvgMaxMinHeartValue(CopyOnWriteArrayList<DetailChart.PageData> heartYearData) {

        // Only the first page and its first dot row are read. An empty list makes get(0) throw, so
        // callers must pass at least one page.
        ArrayList<ArrayList<DetailChart.Dot>> dots = heartYearData.get(0).dots;

        // Starts as three zeros, which is what comes back when there are no dot rows, when the row
        // is null, or when every reading is zero.
        int[] avgMaxMinHeartValue = new int[3];

        if (!dots.isEmpty()) {
            ArrayList<DetailChart.Dot> realDots = dots.get(0);
            if (realDots != null) {
                int size = realDots.size();
                int max = 0;
                int min = 0;
                int totle = 0;
                int tempSize = 0;


                // Zero readings are not counted in tempSize and never lower min once min is set,
                // and they add nothing to totle. Trace [0, 70, 65, 0, 80]: min and max stay 0
                // until 70 seeds both, 65 lowers min, and 80 raises max. A totle of 215 over a
                // tempSize of 3 gives avg 71 by integer division, so the result is {71, 80, 65}.
                for (int i = 0; i < size; i++) {

                    if (realDots.get(i).data != 0) {
                        tempSize++;
                    }
                    // A min of 0 means no value has been taken yet, so the current value seeds it.
                    // The same holds for max below.
                    if (min == 0) {
                        min = realDots.get(i).data;
                    }
                    if (max == 0) {
                        max = realDots.get(i).data;
                    }
                    // 在循环中记录最大值与最小值
                    if (realDots.get(i).data < min && realDots.get(i).data != 0) {
                        min = realDots.get(i).data;
                    }
                    if (realDots.get(i).data > max) {
                        max = realDots.get(i).data;
                    }
                    totle += realDots.get(i).data;
                }
                if (tempSize > 0) {
                    // Integer division truncates, so the average is rounded down.
                    int avg = totle / tempSize;
                    avgMaxMinHeartValue[0] = avg;
                    avgMaxMinHeartValue[1] = max;
                    avgMaxMinHeartValue[2] = min;
                } else {
                    avgMaxMinHeartValue[0] = 0;
                    avgMaxMinHeartValue[1] = 0;
                    avgMaxMinHeartValue[2] = 0;
                }
            }
        }

        return avgMaxMinHeartValue;
    }

    /*
      * 通过WeekMonthYearEnum 得到 真实 滑动 的总页数
      * @param weekMonthYear 周/月/年
      * @return int index
      */
    public int getIndex(WeekMonthYearEnum weekMonthYear) {

        // Counts periods from the sport records returned for year index 0 by comparing the first
        // record with the last. The first is treated as the later one, since surplusYear is the
        // first year minus the last year. With fewer than two records the result is 0.
        List<ProHealthSport> sports = getYearHealthSport(0);
        int index = 0;
        if (sports != null) {
            if (sports.size() > 0) {

                ProHealthSport firstWeekSport = sports.get(0);

                if (sports.size() > 1) {
                    ProHealthSport lastWeekSport = sports.get(sports.size() - 1);

                    switch (weekMonthYear) {
                        case WEEK:

                            // For weeks across a year boundary, the week counts of each year in
                            // between are added so that both week numbers sit on one scale.
                            // Example: first record in week 3 of year Y, last in week 50 of Y-1,
                            // which has 52 weeks. Then current = 3 + 52 = 55 and previous = 50, a
                            // difference of 5, and the +1 below gives 6 pages.
                            int surplusYear = firstWeekSport.getYear() - lastWeekSport.getYear();
                            int surplusWeek = 0;
                            if (surplusYear > 0) {
                                for (int i = 1; i <= surplusYear; i++) {
                                    surplusWeek += getMaxWeekNumOfYear(firstWeekSport.getYear() - i);
                                }
                            }

                            int current = TimeUtil.getWeekOfYearMonthDay(firstWeekSport.getYear(), firstWeekSport.getMonth(), firstWeekSport.getDay()) + surplusWeek;
                            int previous = TimeUtil.getWeekOfYearMonthDay(lastWeekSport.getYear(), lastWeekSport.getMonth(), lastWeekSport.getDay());

                            index = current - previous;
                            // A difference of 0 stays 0. Any other difference gets +1 so that both
                            // end weeks are counted.
                            if (index == 0) {
                                index = 0;
                            } else {
                                index = index + 1;
                            }

                            break;
                        case MONTH:

                            // Month and year spans come straight from TimeUtil, using the same
                            // first and last records.
                            index = TimeUtil.getMonthOfYearMonthDay(
                                    firstWeekSport.getYear(), firstWeekSport.getMonth(),
                                    lastWeekSport.getYear(), lastWeekSport.getMonth());
                            break;
                        case YEAR:


                            index = TimeUtil.getYearOfYearMonthDay(firstWeekSport.getYear(), lastWeekSport.getYear());

                            break;

                    }
                }
            }

        }
        return index;
    }


    //获取当年的星期数
    public int getMaxWeekNumOfYear(int year) {
        // The given year's Dec 31 falls in that year's last week under getWeeksOfYear's rules, so
        // its week number is the year's week count.
        Calendar c = new GregorianCalendar();
        c.set(year, Calendar.DECEMBER, 31, 23, 59, 59);

        return getWeeksOfYear(c.getTime());
    }

    //返回是几年的星期数
    public int getWeeksOfYear(Date date) {
        // Weeks start on Monday and week 1 must have all seven days, so week 1 begins on the
        // year's first Monday. For the Dec 31 date passed by getMaxWeekNumOfYear, the result is
        // the number of Mondays in that year, 52 or 53.
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(7);
        c.setTime(date);

        return c.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 制造模拟数据
     *
     * @return CopyOnWriteArrayList<DetailChart.PageData> datas
     */
    public CopyOnWriteArrayList<DetailChart.PageData> getModeDate() {

        // Builds sample data. One PageData instance is created before the loop and added ten
        // times, so the list holds ten references to the same object, whose dots gain one row per
        // pass, ending with ten rows.
        CopyOnWriteArrayList<DetailChart.PageData> datas = new CopyOnWriteArrayList<>();


        DetailChart.PageData pageData = new DetailChart.PageData();

        for (int i = 0; i < 10; i++) {

            pageData.allTitle = "2018/08/05-2018/08/11";
            pageData.title = "08/05-08/11";
            pageData.goal = "10000";
            pageData.lineValue = 0;

            ArrayList<DetailChart.Dot> dots = new ArrayList<>();
            for (int j = 0; j < 6; j++) {

                DetailChart.Dot dot = new DetailChart.Dot();

                // Even positions get 0 and odd ones get 3000 + 5j, so the six dots read 0, 3005,
                // 0, 3015, 0, 3025.
                if (j % 2 == 0) {
                    dot.data = 0;
                } else {
                    dot.data = j * 5 + 3000;  //模拟数据
                }

                dot.date = "" + (20180801 + j);

                dots.add(dot);
            }

            // The dots list is created on first use and reused on later passes.
            if (pageData.dots != null) {
                pageData.dots.add(dots);
            } else {
                pageData.dots = new ArrayList<>();
                pageData.dots.add(dots);
            }

            String[] strings = new String[5];

            for (int j = 0; j < 5; j++) {

                // This is string concatenation, not addition: j = 0 gives "10000", j = 1 gives
                // "100050" and j = 2 gives "1000100".
                strings[j] = "1000" + j * 50;


            }
            pageData.datas = strings;

            String[] strsSymbols = new String[]{"步数"};
            pageData.symbols = strsSymbols;


            datas.add(pageData);

        }


        return datas;
    }


    /**
     * 得到 每页对象中需要的数据 dots, datas,
     * 通过WeekMonthYearEnum 当前页数的数据
     *
     * @param weekMonthYear
     * @param pageData
     * @param index
     * @return
     */
    public DetailChart.PageData getSportDetailData(WeekMonthYearEnum weekMonthYear, DetailChart.PageData pageData, int index) {

        // pageData.dots must already be non-null, since each branch adds to it without a check.
        // The index selects the period, and the same object passed in is returned.
        switch (weekMonthYear) {
            case WEEK:
                //  WEEK
                pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
                pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);

                List<ProHealthSport> proWeekHealthSports = getWeekHealthSport(index);

                pageData.dots.add(PageDataUtil.getWeekSportData(proWeekHealthSports, index));

                // The summary array can hold at most six values, since it is copied into a
                // six-slot array. Slots it does not reach stay null, and a null or empty array
                // leaves all six null.
                datas = PageDataUtil.getSportDetailData(proWeekHealthSports);

                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        // Positions 0 and 3 line up with the km-unit labels, so they are divided
                        // by 1000 as floats: 2500 becomes "2.5" and 800 becomes "0.8". The other
                        // positions stay whole numbers.
                        if (i == 0 || i == 3) {
                            pageData.datas[i] = "" + ((float) datas[i] / 1000);
                        } else {
                            pageData.datas[i] = "" + datas[i];
                        }
                    }
                }

                break;
            case MONTH:
                //  MONTH
                int month = TimeUtil.getCurrentMonth() + index;
                pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, month);
                pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, month);

                List<ProHealthSport> proMonthHealthSports = getMonthHealthSprort(index);

                pageData.dots.add(PageDataUtil.getMonthSportData(proMonthHealthSports, index));

                datas = PageDataUtil.getSportDetailData(proMonthHealthSports);

                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        if (i == 0 || i == 3) {
                            pageData.datas[i] = "" + ((float) datas[i] / 1000);
                        } else {
                            pageData.datas[i] = "" + datas[i];
                        }
                    }
                }


                break;
            case YEAR:
                //  YEAR
                pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);

                // getYearHealthSport is called twice with the same index, once for the per-month
                // step dots and once for the summary.
                pageData.dots.add(PageDataUtil.getEveryMonthTotalSteps(getYearHealthSport(index)));

                datas = PageDataUtil.getSportDetailData(getYearHealthSport(index));

                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        if (i == 0 || i == 3) {
                            pageData.datas[i] = "" + ((float) datas[i] / 1000);
                        } else {
                            pageData.datas[i] = "" + datas[i];
                        }
                    }
                }


                break;
        }

        return pageData;
    }

    /**
     * 睡眠页面的数据解析
     *
     * @param weekMonthYear 周/月/年
     * @param pageData      需要返回的对象
     * @param index         当前的页数
     * @return
     */

    public DetailChart.PageData getSportDetailSleeData(WeekMonthYearEnum weekMonthYear, DetailChart.PageData pageData, int index) {

        // Each sleep range adds three dot rows in a fixed order (total, deep, then light sleep),
        // so they land at positions 0, 1 and 2 in that order. Summary values are copied without
        // scaling.
        switch (weekMonthYear) {
            case WEEK:

                pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
                pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);

                List<ProHealthSleep> proWeekHealthSleeps = getWeekHealthSleep(index);

                pageData.dots.add(PageDataUtil.getTotalSleepData(proWeekHealthSleeps, index));
                pageData.dots.add(PageDataUtil.getDeepSleepData(proWeekHealthSleeps, index));
                pageData.dots.add(PageDataUtil.getLightSleepData(proWeekHealthSleeps, index));
                datas = PageDataUtil.getSleepDetailData(proWeekHealthSleeps);

                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = "" + datas[i];
                    }
                }


                break;
            case MONTH:

                // Uses the same month arithmetic as the sport month page, so sleep month titles
                // and records follow the same index.
                int month = TimeUtil.getCurrentMonth() + index;
                pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, month);
                pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, month);

                List<ProHealthSleep> proMonthHealthSleeps = getMonthHealthSleep(index);

                pageData.dots.add(PageDataUtil.getMonthTotalSleepData(proMonthHealthSleeps, index));
                pageData.dots.add(PageDataUtil.getMonthDeepSleepData(proMonthHealthSleeps, index));
                pageData.dots.add(PageDataUtil.getMonthLightSleepData(proMonthHealthSleeps, index));

                datas = PageDataUtil.getSleepDetailData(proMonthHealthSleeps);

                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = "" + datas[i];
                    }
                }
                break;
            case YEAR:

                pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);

                // The year's sleep records are fetched once and reused for the three per-month
                // rows and the summary.
                List<ProHealthSleep> proYearHealthSleeps = getYearHealthSleep(index);

                pageData.dots.add(PageDataUtil.getEveryMonthTotalSleep(proYearHealthSleeps));
                pageData.dots.add(PageDataUtil.getEveryMonthDeepSleep(proYearHealthSleeps));
                pageData.dots.add(PageDataUtil.getEveryMonthLightSleep(proYearHealthSleeps));

                datas = PageDataUtil.getSleepDetailData(proYearHealthSleeps);
                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = "" + datas[i];
                    }
                }
                break;

        }

        return pageData;
    }

    /**
     * 心率页面的数据解析
     *
     * @param weekMonthYear 周/月/年
     * @param pageData      需要返回的对象
     * @param index         当前的页数
     * @return
     */
    public DetailChart.PageData getSportDetailHeartData(WeekMonthYearEnum weekMonthYear, DetailChart.PageData pageData, int index) {

        // Heart-rate pages add a single dot row. Unlike the sport and sleep branches, the summary
        // call also receives the range.
        switch (weekMonthYear) {
            case WEEK:
                //  WEEK
                pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
                pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);

                List<ProHealthHeartRate> proWeekHealthHeartRates = getWeekHealthHeartRate(index);


                pageData.dots.add(PageDataUtil.getHeartRateData(proWeekHealthHeartRates, index));

                datas = PageDataUtil.getHeartRateDetailData(proWeekHealthHeartRates, weekMonthYear);

                pageData.datas = new String[6];
                // The week and month branches copy without a null check, so getHeartRateDetailData
                // must return an array here. As on the other pages, that array must fit in six
                // slots.
                for (int i = 0; i < datas.length; i++) {
                    pageData.datas[i] = "" + datas[i];
                }


                break;
            case MONTH:
                //  MONTH
                int month = TimeUtil.getCurrentMonth() + index;
                pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, month);
                pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, month);

                // getMonthHeartRate runs twice with the same index, once for the dots and once for
                // the summary, and each call does its own Calendar conversion.
                pageData.dots.add(PageDataUtil.getMonthHeartRateData(getMonthHeartRate(index), index));

                datas = PageDataUtil.getHeartRateDetailData(getMonthHeartRate(index), weekMonthYear);

                pageData.datas = new String[6];
                for (int i = 0; i < datas.length; i++) {
                    pageData.datas[i] = "" + datas[i];
                }

                break;
            case YEAR:
                //  YEAR
                pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
                pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);

                pageData.dots.add(PageDataUtil.getEveryMonthTotalHeartRate(getYearHealthHeartRate(index)));

                datas = PageDataUtil.getHeartRateDetailData(getYearHealthHeartRate(index), weekMonthYear);
                pageData.datas = new String[6];
                if (datas != null && datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        pageData.datas[i] = "" + datas[i];

                    }
                }

                break;
        }

        return pageData;
    }

    /**
     * 运动页面的数据解析
     *
     * @param lists
     * @return
     */

    public ArrayList<DetailChart.Dot> getWeekSportData(List<ProHealthSport> lists) {

        // Returns null when the record list is null or empty. Otherwise it returns exactly seven
        // dots, one per day of the week.
        ArrayList<DetailChart.Dot> list = null;
        if (lists != null && lists.size() > 0) {

            int index = 0;

            // weekStartDay is fixed at 1, so only the getSundayPreviousWeek branch runs, with
            // index 0.
            int weekStartDay = 1;
            String historyWeek = "";
            switch (weekStartDay) {
                case 0:
                    historyWeek = TimeUtil.getSaturdayPreviousWeek(dateFormat5, index);
                    break;
                case 1:
                    historyWeek = TimeUtil.getSundayPreviousWeek(dateFormat5, index);
                    break;
                case 2:
                    historyWeek = TimeUtil.getMondayThisWeek(dateFormat5, index);
                    break;
            }

            //每天的步数与日期
            int[] everyWeekDay = new int[7];
            int[] weekYear = new int[7];
            int[] weekMonth = new int[7];
            int[] weekDay = new int[7];
            String weekDates[] = new String[7];
            // The week's first date comes back in dateFormat5 form, so splitting on "/" gives
            // year, month and day as its three parts.
            String[] strings = historyWeek.split("/");
            int year = Integer.parseInt(strings[0]);
            int month = Integer.parseInt(strings[1]);
            int day = Integer.parseInt(strings[2]);

            TimeUtil.getDayMonthOfCurrentYear();
            int daysByYearMonth = TimeUtil.getDaysByYearMonth(year, month);

            // Days past the month's end roll into the next month. With day 29 in a 30-day month, i
            // = 2 gives 31, which becomes month + 1 and day 31 % 30 = 1. A month of 13 wraps to 1
            // and the year advances by one.
            for (int i = 0; i < 7; i++) {


                weekDay[i] = day + i;
                weekMonth[i] = month;
                weekYear[i] = year;
                if (weekDay[i] > daysByYearMonth) {
                    weekMonth[i] = month + 1;
                    if (weekMonth[i] > 12) {
                        weekMonth[i] = weekMonth[i] % 12;
                        weekYear[i] = year + 1;
                    }
                    weekDay[i] = weekDay[i] % daysByYearMonth;
                }

                weekDates[i] = PageDataUtil.getYearMonthDay(weekYear[i], weekMonth[i], weekDay[i]);
            }

            list = new ArrayList<>();


            for (int i = 0; i < lists.size(); i++) {


                ProHealthSport sport = lists.get(i);

                // Each record's date is built as the year followed by a two-digit month and a
                // two-digit day. The record adds its step count only to a day whose weekDates
                // string equals this, so records outside the seven days are skipped.
                String sportDate = sport.getYear() + String.format("%02d", sport.getMonth()) +

                        String.format("%02d", sport.getDay());


                for (int j = 0; j < weekDates.length; j++) {
                    if (weekDates[j].equals(sportDate)) {
                        // Several records on the same day are summed into that day's total.
                        everyWeekDay[j] += sport.getTotalStepCount();
                    }
                }
                DebugLog.d("获取星期的第几天" + everyWeekDay);
            }


            // 每天的数据对象
            for (int j = 0; j < everyWeekDay.length; j++) {

                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[j];
                dot.date = weekDates[j];

                list.add(dot);
            }

        }

        return list;
    }


}
