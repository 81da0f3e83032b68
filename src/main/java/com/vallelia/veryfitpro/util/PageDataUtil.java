/*
 * Turns lists of daily sport, sleep and heart-rate records into summary figures and chart points
 * for the detail screens, and holds a few stride, calorie and time-format helpers. The week and
 * month point builders share static state: each first calls setWeekDate or setMonthDateDate, which
 * rebuilds the yyyyMMdd key array and a zeroed accumulator array of matching length. Each record
 * is then matched by its own yyyyMMdd key, its value is added into the slot it hits, and one Dot
 * is emitted per slot. Because those arrays are static and reset on every call, the builders are
 * declared synchronized on the class. Page lists are built by stepping a position offset backwards
 * and handing each position, with the current goal, to DetailPresenterCard.
 */
package com.vallelia.veryfitpro.util;

import android.content.res.Resources;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.DetailChart;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.detail.DetailPresenterCard;
import com.vallelia.veryfitpro.module.detail.PageTypeEnum;
import com.vallelia.veryfitpro.module.detail.WeekMonthYearEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All members are static, so every caller shares the week and month arrays declared further down
 * and the two public flags.
 */
public class PageDataUtil {
    /**
     * Public and mutable; getDetailChartPageData copies its current value into lineValue of every
     * heart-rate page it builds, so changing it affects only pages built afterwards.
     */
    public static int heartValue = 100;

    private static SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Starts true and is changed only through setIs24Hours in the code shown here.
     */
    public static boolean is24Hours = true;

    /**
     * Returns six ints: [0] summed distance, [1] summed steps, [2] summed calories, then [3..5]
     * the same three divided by the number of records with nonzero distance. For example distances
     * 3000, 0 and 5000 give days = 2, so [0] = 8000 and [3] = 4000; integer division truncates the
     * averages.
     */
    public static int[] getSportDetailData(List<ProHealthSport> proHealthSportList) {
        int[] sportDetailData = new int[6];
        int totalSport = 0;
        int totalStep = 0;
        int totalCal = 0;
        int step = 0;
        int calory = 0;
        int sportTotal = 0;
        int days = 0;
        // A null list skips everything below, so all six slots keep their initial zero; an empty
        // list gives the same zeros through the days == 0 branch.
        if (proHealthSportList != null) {
            for (int i = 0; i < proHealthSportList.size(); i++) {
                ProHealthSport item = proHealthSportList.get(i);
                totalSport += item.getTotalDistance();
                totalStep += item.getTotalStepCount();
                totalCal += item.getTotalCalory();
                // Only distance decides whether a record counts as an active day, so a record with
                // steps but zero distance still adds its steps to the totals without raising the
                // divisor.
                if (item.getTotalDistance() != 0) {
                    days++;
                }
            }

            // With no active day the "averages" are just the raw totals, which avoids a division
            // by zero.
            if (days == 0) {
                sportTotal = totalSport;
                step = totalStep;
                calory = totalCal;
            } else {
                sportTotal = totalSport / days;
                step = totalStep / days;
                calory = totalCal / days;
            }

        } else {
            DebugLog.e("没有当周的运动数据");
        }
        sportDetailData[0] = totalSport;
        sportDetailData[1] = totalStep;
        sportDetailData[2] = totalCal;
        sportDetailData[3] = sportTotal;
        sportDetailData[4] = step;
        sportDetailData[5] = calory;
        return sportDetailData;
    }

    public static void setIs24Hours(boolean is24) {
        is24Hours = is24;
    }

    /**
     * 平均总睡眠时间，深睡，浅睡，入睡时间，醒来时间，清醒时间
     */
    public static int[] getSleepDetailData(List<ProHealthSleep> proHealthSleepList) {
        // Layout of the result: [0] average total minutes, [1] average deep, [2] average light,
        // [3] average start as minute of day, [4] average end as minute of day, [5] average awake
        // minutes.
        int[] sleepDetailData = new int[6];
        int deepSleep = 0;
        int lightSleep = 0;
        int totalSleepCount = 0;
        int startSleepTime = 0;
        int endSleepTime = 0;
        int awakeSleepTime = 0;
        int count = 0;
        // A null or empty list leaves all six results at zero and only logs.
        if (proHealthSleepList != null && proHealthSleepList.size() > 0) {
            for (int i = 0; i < proHealthSleepList.size(); i++) {
                ProHealthSleep item = proHealthSleepList.get(i);
                totalSleepCount += item.getTotalSleepMinutes();
                deepSleep += item.getDeepSleepMinutes();
                lightSleep += item.getLightSleepMinutes();
                // The start is derived as end minus duration plus 1440, so a night ending at 420
                // (07:00) after 480 minutes adds 1380 (23:00); the added day keeps each term
                // non-negative before averaging.
                startSleepTime += getTotalSleepEndTime(item) - item.getTotalSleepMinutes() + 1440;
                endSleepTime += getTotalSleepEndTime(item);
                // Awake time is whatever part of the total is neither deep nor light sleep.
                awakeSleepTime += (item.getTotalSleepMinutes() - item.getDeepSleepMinutes() - item.getLightSleepMinutes());
                // Every record is summed, but the divisor counts only records with a nonzero
                // total.
                if (item.getTotalSleepMinutes() != 0) {
                    count++;
                }
            }
            // When no record has sleep time, the sums are returned undivided and the start time is
            // not wrapped back into one day.
            if (count != 0) {
                totalSleepCount = totalSleepCount / count;
                deepSleep = deepSleep / count;
                lightSleep = lightSleep / count;
                startSleepTime = startSleepTime / count;
                // Wraps the averaged start back into 0..1439. Two nights ending at 420 and 450
                // after 480 and 450 minutes add 1380 and 1440; 2820 / 2 = 1410, and 1410 % 1440 =
                // 1410, which is 23:30.
                startSleepTime %= 1440;
                endSleepTime = endSleepTime / count;
                awakeSleepTime = awakeSleepTime / count;
            }

        } else {
            DebugLog.e("没有当周的睡眠数据");
        }
        sleepDetailData[0] = totalSleepCount;
        sleepDetailData[1] = deepSleep;
        sleepDetailData[2] = lightSleep;
        sleepDetailData[3] = startSleepTime;
        sleepDetailData[4] = endSleepTime;
        sleepDetailData[5] = awakeSleepTime;

        return sleepDetailData;
    }

    /**
     * Returns six ints: [0] average resting rate, [1] highest, [2] lowest positive, [3] summed
     * burn-fat minutes, [4] summed aerobic minutes, [5] summed limit minutes.
     */
    public static int[] getHeartRateDetailData(List<ProHealthHeartRate> proHealthHeartRateList, WeekMonthYearEnum weekMonthYearEnum) {
        int[] heartRateDetailData = new int[6];
        int count = 0;
        int avgHearRate = 0;
        int maxHearRate = 0;
        int minHearRate = 0;
        int heartSum = 0;
        int bfFat = 0;
        int aerobic = 0;
        int limit = 0;
        boolean isFirstMinHr = true;
        if (proHealthHeartRateList != null) {
            for (int i = 0; i < proHealthHeartRateList.size(); i++) {
                ProHealthHeartRate item = proHealthHeartRateList.get(i);
                // Remembers the count before this record so the check further down can tell
                // whether this record was counted and should add to heartSum.
                int counted = count;
                // YEAR compares yyyyMM against the current month, every other period compares
                // yyyyMMdd against today; both first require the record's year to be the current
                // year and its resting rate to be positive.
                switch (weekMonthYearEnum) {
                    case YEAR:
                        // Comparing the zero-padded strings as integers orders them by date, since
                        // month and day always take two digits after the four-digit year.
                        if ( String.valueOf(item.getYear()).equals(TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy")) &&
                                Integer.parseInt(getYearMonth(item.getYear(), item.getMonth()))
                                        <= Integer.parseInt(
                                        TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyyMM")) && item.getSilentHeart() > 0) {
                            count++;
                        }
                        break;

                    default:
                        // A record dated after today in the current year, or from any other year,
                        // is not counted and so does not enter the average.
                        if (String.valueOf(item.getYear()).equals(TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy"))) {
                            int yearMonthDay =Integer.parseInt(getYearMonthDay(item.getYear(), item.getMonth(), item.getDay())) ;
                            if (  yearMonthDay <= Integer.parseInt(
                                    TimeUtil.timeStamp2Date(System.currentTimeMillis(), "yyyyMMdd")) && item.getSilentHeart() > 0) {
                                count++;
                            }
                        }
                        break;
                }
                // Zone minutes and the maximum below are taken over every record, counted or not.
                bfFat += item.getBurn_fat_mins();
                aerobic += item.getAerobic_mins();
                limit += item.getLimit_mins();
                if (item.getSilentHeart() > maxHearRate) {
                    maxHearRate = item.getSilentHeart();
                }
                // Only positive resting rates take part in the minimum; the first one seeds it, so
                // a list with no positive value returns 0 as the minimum.
                if (item.getSilentHeart() > 0) {
                    if (isFirstMinHr) {
                        minHearRate = item.getSilentHeart();
                        isFirstMinHr = false;
                    } else {
                        if (item.getSilentHeart() < minHearRate) {
                            minHearRate = item.getSilentHeart();
                        }

                    }
                }
                // Adds this record's rate only when the date check above raised count for it, so
                // heartSum and count always describe the same records.
                if (count > counted) {
                    heartSum += item.getSilentHeart();
                }
            }
            // Integer average; for counted rates 60, 65 and 70 the result is 195 / 3 = 65.
            if (count != 0) {
                avgHearRate = heartSum / count;
            }
            DebugLog.d("没有当周的心率数据 index=" + count+",rates.size()="+proHealthHeartRateList.size());
        } else {
            DebugLog.e("没有当周的心率数据");
        }
        heartRateDetailData[0] = avgHearRate;
        heartRateDetailData[1] = maxHearRate;
        heartRateDetailData[2] = minHearRate;
        heartRateDetailData[3] = bfFat;
        heartRateDetailData[4] = aerobic;
        heartRateDetailData[5] = limit;
        return heartRateDetailData;
    }


    /**
     * Returns the wake-up time as minutes since midnight, for example 7 h 15 m gives 435, and 0
     * for a null record.
     */
    public static int getTotalSleepEndTime(ProHealthSleep proHealthSleep) {
        int sleepEndTime = 0;
        if (proHealthSleep == null) {
            return sleepEndTime;
        }
        int endHour;
        int endMinute;
        endHour = proHealthSleep.getSleepEndedTimeH();
        endMinute = proHealthSleep.getSleepEndedTimeM();
        sleepEndTime = endHour * 60 + endMinute;
        return sleepEndTime;
    }

    /**
     * Steps back from the end time by the duration, lending a day when the duration is larger:
     * total 480 and end 420 give 420 + 1440 - 480 = 1380.
     */
    public static int getTotalSleepStartTime(int totalSleepTime, int endSleepTime) {
        if (endSleepTime < totalSleepTime) {
            endSleepTime = endSleepTime + 1440;
        }
        return endSleepTime - totalSleepTime;
    }

    /**
     * Hour and minute are concatenated without padding, so a start of 1380 yields the day text
     * followed by " 23:0".
     */
    public static String getSleepBeginTime(String day, int totalSleepTime, int endSleepTime) {
        int sleepStartTime = PageDataUtil.getTotalSleepStartTime(totalSleepTime, endSleepTime);
        int mHour = sleepStartTime / 60;
        int mMinute = sleepStartTime % 60;
        return day + " " + mHour + ":" + mMinute;
    }

    /**
     * Formats minutes as zero-padded hours and minutes; 125 gives "02:05". Hours are not wrapped
     * at 24, so 1500 gives "25:00".
     */
    public static String formateTime(int time
    ) {
        // Zero returns early; the path below would produce the same "00:00".
        if (time == 0) {
            return "00:00";
        }

        int mHour = time / 60;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format("%02d", mHour)).append(":");
        int mMinute = time % 60;
        stringBuffer.append(String.format("%02d", mMinute));

        return stringBuffer.toString();
    }

    /**
     * 处理空值
     *
     * @param aString
     * @return
     */

    public static Integer isEmptyInt(String aString) {
        // Null and the empty string both map to 0; any other text goes to Integer.parseInt, so
        // non-numeric text throws NumberFormatException.
        return aString == null || aString.equals("") ? 0 : Integer.parseInt(aString);
    }


    /**
     * Builds the first batch of pages starting at the current period: positions 0, -1, ...
     * -(pageSize - 1). A pageSize of 3 asks for positions 0, -1 and -2.
     */
    public static synchronized CopyOnWriteArrayList<DetailChart.PageData> getFirstPageDatas(WeekMonthYearEnum dateType, PageTypeEnum pageType, int pageSize, List pageData) {
        CopyOnWriteArrayList<DetailChart.PageData> pageDatas = new CopyOnWriteArrayList();
        //从当前页开始依次向前生成各页数据
        for (int i = 0; i < pageSize; i++) {
            // The negative position is how DetailPresenterCard is asked for earlier periods; the
            // list order runs from the current period backwards.
            pageDatas.add(PageDataUtil.getDetailChartPageData(dateType, pageType, -i, pageData));
        }

        return pageDatas;
    }


    /**
     * 更多
     *
     * @param dateType  当前的日期类型
     * @param pageType  当前的显示类型： 运动 睡眠 心率
     * @param pageSize  加载显示数据的数量
     * @param pageData  数据但时间段内需要显示的数据源
     * @return
     */
    public static synchronized CopyOnWriteArrayList<DetailChart.PageData> getMorePageDatas(WeekMonthYearEnum dateType, PageTypeEnum pageType, int pageSize, List pageData) {


        // Same as getFirstPageDatas but starting one step further back, positions -1 to -pageSize;
        // with pageSize 3 that is -1, -2 and -3.
        CopyOnWriteArrayList<DetailChart.PageData> pageDatas = new CopyOnWriteArrayList();

        for (int i = 0; i < pageSize; i++) {
            // The offset stays relative to its own start, so these positions are not shifted by
            // how many pages were loaded before.
            pageDatas.add(PageDataUtil.getDetailChartPageData(dateType, pageType, -(i + 1), pageData));
        }
        return pageDatas;
    }

    /**
     * Looks up the stored goal for a calendar day and falls back to a fresh default goal when none
     * is stored.
     */
    public static synchronized ProDailyGoal getGoal(Date date){
        // Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1 before the
        // lookup.
        ProDailyGoal goal = ProHealthDataManager.getProDailyGoalByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        // Default goal: 10000 steps, 480 sleep minutes and 60 kg, with the pound value derived
        // from the kilograms so both units agree.
        if(goal == null){//创建默认的目标
            goal = new ProDailyGoal();
            goal.setStep(10000);
            goal.setSleep(480);
            goal.setMetricWeight(60.0F);
            goal.setInchWeight(UnitUtil.getKg2Pound(60.0F));
        }
        return goal;
    }

    /**
     * Builds one chart page for a data type and period at the given position; the pageData
     * argument is passed in but not read here.
     */
    private static synchronized DetailChart.PageData getDetailChartPageData(WeekMonthYearEnum dateType, PageTypeEnum pageType, int position, List pageData) {
        DetailChart.PageData pageD = new DetailChart.PageData();
        Resources res = IdoApp.getAppContext().getResources();
        DetailPresenterCard detailPresenterCard = new DetailPresenterCard();
        // The goal always comes from today's date, whatever position the page is for.
        ProDailyGoal goal = PageDataUtil.getGoal(new Date());
        // Each branch first sets the page's symbols, goal text, line value and an empty dot list,
        // then lets DetailPresenterCard fill the page; the result replaces pageD.
        switch (pageType) {
            case SPORT:
                // Sport pages carry a single symbol and the step goal as text.
                pageD.symbols = new String[]{res.getString(R.string.detail_steps)};
                pageD.goal = "" + goal.getStep();
                pageD.lineValue = 0;
                pageD.dots = new ArrayList<>();
                switch (dateType) {
                    case YEAR:
                        // A dateType outside YEAR, WEEK and MONTH returns the page with only the
                        // header fields set.
                        pageD = detailPresenterCard.getSportDetailData(dateType, pageD, position);
                        break;
                    case WEEK:
                        pageD = detailPresenterCard.getSportDetailData(dateType, pageD, position);
                        break;
                    case MONTH:
                        pageD = detailPresenterCard.getSportDetailData(dateType, pageD, position);
                        break;
                    default:
                        break;
                }
                break;
            case SLEEP:
                pageD.symbols = new String[]{res.getString(R.string.detail_deepSleep),
                        res.getString(R.string.detail_totalSleep)};
                // Sleep pages carry two symbols, deep and total sleep, and the sleep goal in
                // minutes.
                pageD.goal = "" + goal.getSleep();
                pageD.lineValue = 0;
                pageD.dots = new ArrayList<>();
                switch (dateType) {
                    case YEAR:
                        pageD = detailPresenterCard.getSportDetailSleeData(dateType, pageD, position);
                        break;
                    case WEEK:
                        pageD = detailPresenterCard.getSportDetailSleeData(dateType, pageD, position);
                        break;
                    case MONTH:
                        pageD = detailPresenterCard.getSportDetailSleeData(dateType, pageD, position);
                        break;
                }
                break;
            case HEARTRATE:
                pageD.symbols = new String[]{res.getString(R.string.resting_heart_rate)};
                pageD.goal = "";
                // Heart-rate pages have no goal text and draw a reference line at heartValue.
                pageD.lineValue = heartValue;
                pageD.dots = new ArrayList<>();
                switch (dateType) {
                    case YEAR:
                        pageD = detailPresenterCard.getSportDetailHeartData(dateType, pageD, position);
                        break;
                    case WEEK:
                        pageD = detailPresenterCard.getSportDetailHeartData(dateType, pageD, position);
                        break;
                    case MONTH:
                        pageD = detailPresenterCard.getSportDetailHeartData(dateType, pageD, position);
                        break;
                }
                break;
        }


        return pageD;
    }


    /**
     * Concatenates the year with zero-padded month and day, so month 5 and day 7 become "05" and
     * "07" after the year digits; these strings are the keys every week and month builder matches
     * on.
     */
    public static String getYearMonthDay(int year, int month, int day) {

        return year + String.format("%02d", month) + String.format("%02d", day);
    }

    /**
     * Same as getYearMonthDay without the day, giving the yyyyMM key used for the YEAR comparison.
     */
    private static String getYearMonth(int year, int month) {

        return year + String.format("%02d", month);
    }


    /**
     * 运动获取周数据
     *
     * @param sportDatas
     * @param index
     * @return
     */
    public static synchronized ArrayList<DetailChart.Dot> getWeekSportData(List<ProHealthSport> sportDatas, int index) {
        // Null is returned for a null or empty list, but the shared week arrays are still reset
        // before that check.
        ArrayList<DetailChart.Dot> everyWeekDots = null;
        // Must run first: it refills weekDates and gives everyWeekDay seven fresh zero slots for
        // this call.
        setWeekDate(index);
        if (sportDatas != null && sportDatas.size() > 0) {
            everyWeekDots = new ArrayList<>();
            String dateStamps;
            for (int k = 0; k < sportDatas.size(); k++) {

                ProHealthSport proHealthSport = sportDatas.get(k);

                // Builds the record's yyyyMMdd key in the same form as weekDates so that string
                // equality finds its day.
                dateStamps = String.valueOf(
                        proHealthSport.getYear()) + String.format("%02d", proHealthSport.getMonth())
                        + String.format("%02d", proHealthSport.getDay()) ;

                // A record whose date is outside the week matches no slot and is dropped; several
                // records on the same day are summed into one slot.
                for (int i = 0; i < weekDates.length; i++) {
                    if (weekDates[i].equals(dateStamps)) {
                        everyWeekDay[i] = everyWeekDay[i] + proHealthSport.getTotalStepCount();

                        break;
                    }
                }
            }


            // Emits exactly seven dots in week order, with 0 for days that had no record.
            for (int i = 0; i < everyWeekDay.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[i];
                dot.date = weekDates[i];

                everyWeekDots.add(dot);
            }


        }
        return everyWeekDots;
    }

    /**
     * Month version of getWeekSportData: one dot per calendar day of the month at offset index,
     * with steps summed per day.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthSportData(List<ProHealthSport> sportDatas, int index) {
        ArrayList<DetailChart.Dot> everyMonthDays = null;
        // Resizes and zeroes everyMonthDay and monthDates to the month's length before any record
        // is matched.
        setMonthDateDate(index);


        String dateStamps;
        if (sportDatas != null && sportDatas.size() > 0) {
            everyMonthDays = new ArrayList<>();
            for (int k = 0; k < sportDatas.size(); k++) {
                ProHealthSport proHealthSport = sportDatas.get(k);

                dateStamps = String.valueOf(
                        proHealthSport.getYear()) + String.format("%02d", proHealthSport.getMonth())
                        + String.format("%02d", proHealthSport.getDay()) ;
                if(dateStamps != null) {
                    for (int i = 0; i < monthDates.length; i++) {
                        // Records from other months fall through and are ignored.
                        if (monthDates != null && monthDates[i] != null && monthDates[i].equals(dateStamps)) {
                            everyMonthDay[i] = everyMonthDay[i] + proHealthSport.getTotalStepCount();

                            break;
                        }
                    }
                }
                DebugLog.d("获取星期的第几天" + everyMonthDay);
            }
            // The dot count equals the number of days in the target month, for example 28 to 31.
            for (int i = 0; i < everyMonthDay.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[i];
                dot.date = monthDates[i];
                everyMonthDays.add(dot);
            }
        }


        return everyMonthDays;
    }

    /**
     * 运动获取每年
     *
     * @param sportDatas
     * @return
     */
    public static ArrayList<DetailChart.Dot> getSportData(List<ProHealthSport> sportDatas) {
        // Year view: unlike the week and month builders, makes one dot per record, in list order,
        // with no bucketing, date filtering or shared state.
        ArrayList<DetailChart.Dot> yearSports = null;
        if (sportDatas != null && sportDatas.size() > 0) {
            yearSports = new ArrayList<>();

            for (int k = 0; k < sportDatas.size(); k++) {
                ProHealthSport proHealthSport = sportDatas.get(k);
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = proHealthSport.getTotalStepCount();
                dot.date = PageDataUtil.getYearMonthDay( proHealthSport.getYear(), proHealthSport.getMonth(), proHealthSport.getDay());

                yearSports.add(dot);
            }
        }

        return yearSports;
    }

    /**
     * Per-day accumulator for the week builders, replaced with seven zeros by each setWeekDate
     * call.
     */
    private static int[] everyWeekDay;

    /**
     * Per-day accumulator for the month builders, sized to the month's length by setMonthDateDate.
     */
    private static int[] everyMonthDay;
    /**
     * monthDay, monthMonth and monthYear hold the parts of each month slot's date; only
     * setMonthDateDate reads and writes them, to build monthDates.
     */
    private static int[] monthDay;
    private static int[] monthMonth;
    private static int[] monthYear;
    /**
     * Seven yyyyMMdd keys, one per week slot, in the same order as everyWeekDay.
     */
    private static String[] weekDates;
    /**
     * yyyyMMdd keys for each day of the target month, parallel to everyMonthDay.
     */
    private static String[] monthDates;


    /**
     * 睡眠sleep
     *
     * @param sleepDatas
     * @param index
     * @return
     */
    public static synchronized ArrayList<DetailChart.Dot> getTotalSleepData(List<ProHealthSleep> sleepDatas, int index) {
        // Week of total sleep minutes per day, built the same way as getWeekSportData; a null or
        // empty list returns null after the shared arrays are reset.
        ArrayList<DetailChart.Dot> everyWeekDots = null;
        setWeekDate(index);
        if (sleepDatas != null && sleepDatas.size() > 0) {
            everyWeekDots = new ArrayList<>();
            for (int k = 0; k < sleepDatas.size(); k++) {
                ProHealthSleep proHealthSleep = sleepDatas.get(k);
                String allSleepStamp = String.valueOf(
                        proHealthSleep.getYear()) + String.format("%02d", proHealthSleep.getMonth())
                        + String.format("%02d", proHealthSleep.getDay()) ;
                // Two sleep records on the same date add together rather than replacing each
                // other.
                for (int i = 0; i < weekDates.length; i++) {
                    if (weekDates[i].equals(allSleepStamp)) {
                        everyWeekDay[i] = everyWeekDay[i] + proHealthSleep.getTotalSleepMinutes();

                        break;
                    }
                }
            }

            // Missing days stay at 0, so the chart always gets seven points when any record
            // exists.
            for (int i = 0; i < everyWeekDay.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[i];

                dot.date = weekDates[i];
                everyWeekDots.add(dot);
            }
        }


        return everyWeekDots;
    }

    /**
     * Month of total sleep minutes per day, using the month arrays sized for the month at offset
     * index.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthTotalSleepData(List<ProHealthSleep> sleepDatas, int index) {
        ArrayList<DetailChart.Dot> everyMonthDots = null;
        setMonthDateDate(index);
        if (sleepDatas != null && sleepDatas.size() > 0) {
            everyMonthDots = new ArrayList<>();
            for (int k = 0; k < sleepDatas.size(); k++) {
                ProHealthSleep proHealthSleep = sleepDatas.get(k);
                String allSleepStamp = String.valueOf(
                        proHealthSleep.getYear()) + String.format("%02d", proHealthSleep.getMonth())
                        + String.format("%02d", proHealthSleep.getDay()) ;

                // Slots are matched by exact key, so a record's date must be zero-padded the same
                // way as monthDates.
                for (int i = 0; i < monthDates.length; i++) {
                    if (monthDates[i].equals(allSleepStamp)) {
                        everyMonthDay[i] = everyMonthDay[i] + proHealthSleep.getTotalSleepMinutes();

                        break;
                    }
                }
            }


            for (int i = 0; i < everyMonthDay.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[i];
                dot.date = monthDates[i];
                everyMonthDots.add(dot);
            }
        }


        return everyMonthDots;
    }

    /**
     * Week of deep sleep minutes per day, same matching and null rules as getTotalSleepData.
     */
    public static synchronized ArrayList<DetailChart.Dot> getDeepSleepData(List<ProHealthSleep> sleepDatas, int index) {
        ArrayList<DetailChart.Dot> everyWeekDots = null;
        setWeekDate(index);
        if (sleepDatas != null && sleepDatas.size() > 0) {
            everyWeekDots = new ArrayList<>();
            for (int k = 0; k < sleepDatas.size(); k++) {
                ProHealthSleep proHealthSleep = sleepDatas.get(k);
                String allSleepStamp = String.valueOf(
                        proHealthSleep.getYear()) + String.format("%02d", proHealthSleep.getMonth())
                        + String.format("%02d", proHealthSleep.getDay()) ;
                for (int i = 0; i < weekDates.length; i++) {
                    if (weekDates[i].equals(allSleepStamp)) {
                        // Only the deep part is accumulated here; light and total have their own
                        // builders.
                        everyWeekDay[i] = everyWeekDay[i] + proHealthSleep.getDeepSleepMinutes();

                        break;
                    }
                }
            }

            for (int i = 0; i < everyWeekDay.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[i];

                dot.date = weekDates[i];
                everyWeekDots.add(dot);
            }
        }


        return everyWeekDots;
    }

    /**
     * Month of deep sleep minutes per day, one dot per calendar day of the target month.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthDeepSleepData(List<ProHealthSleep> sleepDatas, int index) {
        ArrayList<DetailChart.Dot> everyMonthDots = null;
        setMonthDateDate(index);
        if (sleepDatas != null && sleepDatas.size() > 0) {
            everyMonthDots = new ArrayList<>();
            for (int k = 0; k < sleepDatas.size(); k++) {
                ProHealthSleep proHealthSleep = sleepDatas.get(k);
                String allSleepStamp = String.valueOf(
                        proHealthSleep.getYear()) + String.format("%02d", proHealthSleep.getMonth())
                        + String.format("%02d", proHealthSleep.getDay()) ;

                for (int i = 0; i < monthDates.length; i++) {
                    if (monthDates[i].equals(allSleepStamp)) {
                        everyMonthDay[i] = everyMonthDay[i] + proHealthSleep.getDeepSleepMinutes();

                        break;
                    }
                }
            }


            for (int i = 0; i < everyMonthDay.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[i];
                dot.date = monthDates[i];
                everyMonthDots.add(dot);
            }
        }


        return everyMonthDots;
    }

    /**
     * Week of light sleep minutes per day, same flow as the other week builders.
     */
    public static synchronized ArrayList<DetailChart.Dot> getLightSleepData(List<ProHealthSleep> sleepDatas, int index) {
        ArrayList<DetailChart.Dot> everyWeekDots = null;
        setWeekDate(index);
        if (sleepDatas != null && sleepDatas.size() > 0) {
            everyWeekDots = new ArrayList<>();
            for (int k = 0; k < sleepDatas.size(); k++) {
                ProHealthSleep proHealthSleep = sleepDatas.get(k);
                String allSleepStamp = String.valueOf(
                        proHealthSleep.getYear()) + String.format("%02d", proHealthSleep.getMonth())
                        + String.format("%02d", proHealthSleep.getDay()) ;
                for (int i = 0; i < weekDates.length; i++) {
                    if (weekDates[i].equals(allSleepStamp)) {
                        everyWeekDay[i] = everyWeekDay[i] + proHealthSleep.getLightSleepMinutes();

                        break;
                    }
                }
            }

            for (int i = 0; i < everyWeekDay.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyWeekDay[i] ;

                dot.date = weekDates[i];
                everyWeekDots.add(dot);
            }
        }


        return everyWeekDots;
    }

    /**
     * Month of light sleep minutes per day, same flow as the other month builders.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthLightSleepData(List<ProHealthSleep> sleepDatas, int index) {
          ArrayList<DetailChart.Dot> everyMonthDots = null;
        setMonthDateDate(index);
        if (sleepDatas != null && sleepDatas.size() > 0) {
            everyMonthDots = new ArrayList<>();
            for (int k = 0; k < sleepDatas.size(); k++) {
                ProHealthSleep proHealthSleep = sleepDatas.get(k);
                String allSleepStamp = String.valueOf(
                        proHealthSleep.getYear()) + String.format("%02d", proHealthSleep.getMonth())
                        + String.format("%02d", proHealthSleep.getDay()) ;

                for (int i = 0; i < monthDates.length; i++) {
                    if (monthDates[i].equals(allSleepStamp)) {
                        everyMonthDay[i] = everyMonthDay[i] + proHealthSleep.getLightSleepMinutes();

                        break;
                    }
                }
            }


            for (int i = 0; i < everyMonthDay.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[i] ;
                dot.date = monthDates[i];
                everyMonthDots.add(dot);
            }
        }


        return everyMonthDots;
    }


    /**
     * 心率数据
     *
     * @param heartRateDatas
     * @param index
     * @return
     */
    public static synchronized ArrayList<DetailChart.Dot> getHeartRateData(List<ProHealthHeartRate> heartRateDatas, int index) {
        // Week of resting heart rates per day; matching and the null return follow the other week
        // builders.
        ArrayList<DetailChart.Dot> everyWeekDots = null;
        setWeekDate(index);
        if (heartRateDatas != null && heartRateDatas.size() > 0) {
            everyWeekDots = new ArrayList<>();
            for (int k = 0; k < heartRateDatas.size(); k++) {
                ProHealthHeartRate proHealthHeartRate = heartRateDatas.get(k);
                String allHeartRBatStamp = String.valueOf(
                        proHealthHeartRate.getYear()) + String.format("%02d", proHealthHeartRate.getMonth())
                        + String.format("%02d", proHealthHeartRate.getDay()) ;
                for (int i = 0; i < weekDates.length; i++) {
                    if (weekDates[i].equals(allHeartRBatStamp)) {

                        // Rates are added rather than averaged, so two records of 60 and 70 on one
                        // day show as 130.
                        everyWeekDay[i] = everyWeekDay[i] + proHealthHeartRate.getSilentHeart();

                        break;
                    }
                }
            }

            for (int i = 0; i < everyWeekDay.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data =everyWeekDay[i] ;

                dot.date = weekDates[i];
                everyWeekDots.add(dot);
            }
        }


        return everyWeekDots;
    }


    /**
     * Month of resting heart rates per day, with the same summing per matched day as the week
     * version.
     */
    public static synchronized ArrayList<DetailChart.Dot> getMonthHeartRateData(List<ProHealthHeartRate> heartRateDatas, int index) {
        ArrayList<DetailChart.Dot> everyMonthDots = null;
        setMonthDateDate(index);
        if (heartRateDatas != null && heartRateDatas.size() > 0) {
            everyMonthDots = new ArrayList<>();
            for (int k = 0; k < heartRateDatas.size(); k++) {
                ProHealthHeartRate proHealthHeartRate = heartRateDatas.get(k);
                String allHeartRBatStamp = String.valueOf(
                        proHealthHeartRate.getYear()) + String.format("%02d", proHealthHeartRate.getMonth())
                        + String.format("%02d", proHealthHeartRate.getDay()) ;

                for (int i = 0; i < monthDates.length; i++) {
                    if (monthDates[i].equals(allHeartRBatStamp)) {

                        everyMonthDay[i] = everyMonthDay[i] + proHealthHeartRate.getSilentHeart();

                        break;
                    }
                }
            }

            for (int i = 0; i < everyMonthDay.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDay[i];

                dot.date = monthDates[i];
                everyMonthDots.add(dot);
            }
        }

        return everyMonthDots;
    }

    /**
     * Year chart of steps: sums records into twelve month buckets and returns twelve dots, or null
     * for a null or empty list.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthTotalSteps(List<ProHealthSport> allMonthSports) {
        ArrayList<DetailChart.Dot> everyMothDots = null;
        int[] everyMonthTotalSteps = null;
        if (allMonthSports != null && allMonthSports.size() > 0) {
            // Buckets are indexed by month minus one, so a month value outside 1..12 throws
            // ArrayIndexOutOfBoundsException.
            everyMonthTotalSteps = new int[12];
            int year = TimeUtil.getCurrentYear();
            for (int i = 0; i < allMonthSports.size(); i++) {
                ProHealthSport everyMonthSteps = allMonthSports.get(i);
                // Steps are summed per month, not averaged, unlike the sleep and heart-rate year
                // builders.
                everyMonthTotalSteps[everyMonthSteps.getMonth() - 1] =
                        everyMonthTotalSteps[everyMonthSteps.getMonth() - 1] + everyMonthSteps.getTotalStepCount();
                // The year written into every dot is the year of the last record, or the current
                // year if it never changes.
                year = everyMonthSteps.getYear();
            }
            everyMothDots = new ArrayList<>();
            for (int i = 0; i < everyMonthTotalSteps.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthTotalSteps[i] ;
                // Labels run from year + "01" to year + "12", including months with no data.
                dot.date = year + String.format("%02d", i + 1) ;
                everyMothDots.add(dot);
            }
        }


        return everyMothDots;
    }

    /**
     * Year chart of total sleep: averages each month's minutes over the number of records in that
     * month.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthTotalSleep(List<ProHealthSleep> allMonthSleeps) {
        ArrayList<DetailChart.Dot> everyMothDots = null;
        int[] everyMonthTotalSleeps = null;
        if (allMonthSleeps != null && allMonthSleeps.size() > 0) {
            // Three parallel twelve-slot arrays: summed minutes, record count and the yyyyMM label
            // per month.
            everyMonthTotalSleeps = new int[12];
            int[] everyMonthSleepsNumber = new int[12];
            String[] everyMonthDate = new String[12];
            for (int i = 0; i < allMonthSleeps.size(); i++) {
                ProHealthSleep everyMonthSleeps = allMonthSleeps.get(i);
                everyMonthTotalSleeps[everyMonthSleeps.getMonth() - 1] =
                        everyMonthTotalSleeps[everyMonthSleeps.getMonth() - 1] + everyMonthSleeps.getTotalSleepMinutes();
                everyMonthSleepsNumber[everyMonthSleeps.getMonth() - 1]++;
                // The label is set only when a month has a record, so months without data keep a
                // null date and a value of 0.
                everyMonthDate[everyMonthSleeps.getMonth() - 1] =
                        everyMonthSleeps.getYear() + String.format("%02d", everyMonthSleeps.getMonth());

            }

            // Integer average per month; 3 records totalling 1350 minutes give 450. A zero count
            // is skipped, avoiding a division by zero.
            for (int i = 0; i < everyMonthTotalSleeps.length; i++) {
                if (everyMonthSleepsNumber[i] != 0) {
                    everyMonthTotalSleeps[i] = everyMonthTotalSleeps[i] / everyMonthSleepsNumber[i];
                }
            }

            everyMothDots = new ArrayList<>();
            for (int i = 0; i < everyMonthTotalSleeps.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthTotalSleeps[i] ;
                dot.date = everyMonthDate[i] ;
                everyMothDots.add(dot);
            }
        }


        return everyMothDots;
    }

    /**
     * Year chart of deep sleep, averaged per month the same way as getEveryMonthTotalSleep.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthDeepSleep(List<ProHealthSleep> allMonthDeepSleeps) {
        ArrayList<DetailChart.Dot> everyMothDots = null;
        int[] everyMonthDeepSleeps = null;
        if (allMonthDeepSleeps != null && allMonthDeepSleeps.size() > 0) {
            everyMonthDeepSleeps = new int[12];
            int[] everyMonthSleepsNumber = new int[12];
            String[] everyMonthDate = new String[12];
            for (int i = 0; i < allMonthDeepSleeps.size(); i++) {
                ProHealthSleep everyMonthSleeps = allMonthDeepSleeps.get(i);
                everyMonthDeepSleeps[everyMonthSleeps.getMonth() - 1] =
                        everyMonthDeepSleeps[everyMonthSleeps.getMonth() - 1] + everyMonthSleeps.getDeepSleepMinutes();
                everyMonthSleepsNumber[everyMonthSleeps.getMonth() - 1]++;
                everyMonthDate[everyMonthSleeps.getMonth() - 1] =
                        everyMonthSleeps.getYear() + String.format("%02d", everyMonthSleeps.getMonth());
            }

            for (int i = 0; i < everyMonthDeepSleeps.length; i++) {
                if (everyMonthSleepsNumber[i] != 0) {
                    everyMonthDeepSleeps[i] = everyMonthDeepSleeps[i] / everyMonthSleepsNumber[i];
                }
            }

            everyMothDots = new ArrayList<>();
            for (int i = 0; i < everyMonthDeepSleeps.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthDeepSleeps[i];
                dot.date = everyMonthDate[i] ;
                everyMothDots.add(dot);
            }
        }


        return everyMothDots;
    }

    /**
     * Year chart of light sleep, averaged per month the same way as getEveryMonthTotalSleep.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthLightSleep(List<ProHealthSleep> allMonthLightSleeps) {
        ArrayList<DetailChart.Dot> everyMothDots = null;
        int[] everyMonthLightSleeps = null;
        if (allMonthLightSleeps != null && allMonthLightSleeps.size() > 0) {
            everyMonthLightSleeps = new int[12];
            int[] everyMonthSleepsNumber = new int[12];
            String[] everyMonthDate = new String[12];
            for (int i = 0; i < allMonthLightSleeps.size(); i++) {
                ProHealthSleep everyMonthSleeps = allMonthLightSleeps.get(i);
                everyMonthLightSleeps[everyMonthSleeps.getMonth() - 1] =
                        everyMonthLightSleeps[everyMonthSleeps.getMonth() - 1] + everyMonthSleeps.getLightSleepMinutes();
                everyMonthSleepsNumber[everyMonthSleeps.getMonth() - 1]++;
                everyMonthDate[everyMonthSleeps.getMonth() - 1] =
                        everyMonthSleeps.getYear() + String.format("%02d", everyMonthSleeps.getMonth());
            }

            for (int i = 0; i < everyMonthLightSleeps.length; i++) {
                if (everyMonthSleepsNumber[i] != 0) {
                    everyMonthLightSleeps[i] = everyMonthLightSleeps[i] / everyMonthSleepsNumber[i];
                }
            }

            everyMothDots = new ArrayList<>();
            for (int i = 0; i < everyMonthLightSleeps.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthLightSleeps[i];
                dot.date = everyMonthDate[i] ;
                everyMothDots.add(dot);
            }
        }


        return everyMothDots;
    }

    /**
     * Year chart of resting heart rate: averages each month's rates over its record count,
     * labelled like the step year chart.
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthTotalHeartRate(List<ProHealthHeartRate> allMonthHeartRates) {
        ArrayList<DetailChart.Dot> everyMothDots = null;
        int[] everyMonthTotalHeartRates = null;
        if (allMonthHeartRates != null && allMonthHeartRates.size() > 0) {
            everyMonthTotalHeartRates = new int[12];
            int[] everyMonthHeartRatesNumber = new int[12];
            int year = TimeUtil.getCurrentYear();
            for (int i = 0; i < allMonthHeartRates.size(); i++) {
                ProHealthHeartRate everyMonthSleeps = allMonthHeartRates.get(i);
                everyMonthTotalHeartRates[everyMonthSleeps.getMonth() - 1] =
                        everyMonthTotalHeartRates[everyMonthSleeps.getMonth() - 1] + everyMonthSleeps.getSilentHeart();
                everyMonthHeartRatesNumber[everyMonthSleeps.getMonth() - 1]++;
                // As in the step version, every label uses the year of the last record processed.
                year = everyMonthSleeps.getYear();
            }

            // Months without records keep 0; others become the truncated mean, so 60 and 65 give
            // 62.
            for (int i = 0; i < everyMonthTotalHeartRates.length; i++) {
                if (everyMonthHeartRatesNumber[i] != 0) {
                    everyMonthTotalHeartRates[i] = everyMonthTotalHeartRates[i] / everyMonthHeartRatesNumber[i];
                }
            }

            everyMothDots = new ArrayList<>();
            for (int i = 0; i < everyMonthTotalHeartRates.length; i++) {
                DetailChart.Dot dot = new DetailChart.Dot();
                dot.data = everyMonthTotalHeartRates[i];
                dot.date = year + String.format("%02d", i + 1) ;
                everyMothDots.add(dot);
            }
            for (DetailChart.Dot dot : everyMothDots
            ) {
            }
        }


        return everyMothDots;
    }

    /**
     * Returns heart-rate zone thresholds: taken from the record when all three are nonzero,
     * otherwise derived from the device heart-rate value.
     */
    public static ProHealthHeartRate getHeartRateInterval(ProHealthHeartRate rate) {
        ProHealthHeartRate interval;
        if (rate != null) {
            // All three thresholds must be nonzero to keep them; a single zero makes the whole set
            // be recomputed.
            if (rate.getLimit_threshold() != 0 && rate.getAerobic_threshold() != 0 && rate.getBurn_fat_threshold() != 0) {
                interval = new ProHealthHeartRate();
                interval.setBurn_fat_threshold(rate.getBurn_fat_threshold());
                interval.setAerobic_threshold(rate.getAerobic_threshold());
                interval.setLimit_threshold(rate.getLimit_threshold());
                interval.setUserMaxHr(255);
            } else {
                // When thresholds are derived, the passed record itself is modified and returned,
                // not a copy.
                int defaultValue = ProSpDataManager.getDeviceHeartRateValue();
                interval = initHeartRateValue(rate, defaultValue);
            }
        } else {
            int defaultValue = ProSpDataManager.getDeviceHeartRateValue();
            // With no record, a new one is created only to carry the derived thresholds.
            ProHealthHeartRate newRate = new ProHealthHeartRate();
            interval = initHeartRateValue(newRate, defaultValue);
        }
        return interval;
    }

    /**
     * Writes the maximum and three thresholds as fixed fractions of defaultValue, truncated by the
     * int cast, and returns the same object it received.
     */
    public static ProHealthHeartRate initHeartRateValue(ProHealthHeartRate interval, int defaultValue) {
        interval.setUserMaxHr(defaultValue);
        // For defaultValue 190: limit 161 (161.5 truncated), aerobic 133, burn fat 95.
        interval.setLimit_threshold((int) (defaultValue * 0.85));
        interval.setAerobic_threshold((int) (defaultValue * 0.7));
        interval.setBurn_fat_threshold((int) (defaultValue * 0.5));
        return interval;
    }

    /**
     * Refills the shared week arrays: seven zeros in everyWeekDay and seven consecutive yyyyMMdd
     * keys in weekDates.
     */
    private static synchronized void setWeekDate(int i) {
        // The returned calendar supplies the first of the seven dates; the loop below advances it
        // in place, so it is not reused afterwards.
        Calendar calendar = TimeUtil.getStartDateThisWeek(i);
        everyWeekDay = new int[7];
        weekDates = new String[7];
        // Adding one DATE per step lets Calendar roll across month and year ends, so a week
        // spanning two months gets correct keys.
        for (int m = 0; m < weekDates.length; m++) {
            weekDates[m] = getYearMonthDay(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
            calendar.add(Calendar.DATE, 1);
        }

    }

    /**
     * Refills the shared month arrays for the month i months away from now, sized to that month's
     * day count.
     */
    private static synchronized void setMonthDateDate(int i) {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day of month when the target month is shorter, but only the year and
        // month are read afterwards.
        calendar.add(Calendar.MONTH, i);


        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        // The day count sets the length of every month array, so each month builder returns that
        // many dots.
        int days = TimeUtil.getDaysByYearMonth(year, month);
        everyMonthDay = new int[days];
        monthYear = new int[days];
        monthMonth = new int[days];
        monthDay = new int[days];
        monthDates = new String[days];
        // Slot j holds day j + 1, so monthDates runs from the 1st to the last day in order.
        for (int j = 0; j < days; j++) {
            monthDay[j] = j + 1;
            monthMonth[j] = month;
            monthYear[j] = year;
            monthDates[j] = getYearMonthDay(monthYear[j], monthMonth[j],
                    monthDay[j]);

        }
    }

    //获取设置的一周开始日
    public static int getStartWeekDay() {
        // Maps the stored index to a start-day offset: 0 gives 6, 1 gives 0, and any other value
        // gives 1.
        int index = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        int startDay = 0;
        if (index == 0) {
            startDay = 6;
        } else if (index == 1) {
            startDay = 0;
        } else {
            startDay = 1;
        }
        return startDay;
    }

    /**
     * Calorie formula from type, body weight in kg and a duration value; both inputs are logged
     * before and the result after computing.
     */
    public static int getCarloy(int type, int kg, long min) {
        DebugLog.d("n:" + type + ",kg:" + kg + ",min:" + min);
        // The product is computed in double and truncated: type 1, kg 60 and min 60000 give 3.5 *
        // 60 * 60000 / 60 / 1000 = 210, times 4.92 = 1033.2, so 1033.
        int carloy = (int) (type * 3.5 * kg * min / 60 / 1000 * 4.92);
        DebugLog.d("计算的卡路里:" + carloy);
        return carloy;
    }

    /**
     * Step-based calorie estimate; which weight argument is used depends on UnitUtil.getMode.
     */
    public static int getCalorieMoreSport(int kg, int english, int step) {
        int calory = 0;

        // Mode 1 uses the kg value, any other mode the english value. For kg 60 and 10000 steps:
        // (0.000693 * 45 + 0.005895) * 10000 = 370.8, truncated to 370; Math.abs keeps the result
        // non-negative for small weights.
        if (UnitUtil.getMode() == 1) {
            calory = (int) Math.abs((0.000693 * (kg - 15) + 0.005895) * step);
        } else {
            calory = (int) Math.abs((0.000315 * (english - 30) + 0.00495) * step);
        }


        return calory;

    }

    /**
     * @param kg
     * @param kilometre 公里
     * @return
     */
    public static int getAppCarloy(int kg, float kilometre, int type) {
        // The distance value is divided by 1000 before use: kg 60, 5000 and type 1 give 60 * 5 *
        // 0.8214 = 246.42, truncated to 246.
        return (int) (kg * (kilometre / 1000) * getK(type));

    }

    /**
     * Picks the factor for getAppCarloy; any type other than 2 or 3 falls back to the same value
     * as type 1.
     */
    public static float getK(int type) {
        float k = 0.8214f;
        if (type == 1) {
            k = 0.8214f;
        } else if (type == 2) {
            k = 1.036f;
        } else if (type == 3) {
            k = 0.6142f;
        }


        return k;
    }

    /**
     * Walking stride from height: sex 0 uses 0.415, any other value 0.413, rounded to the nearest
     * int; a height of 170 gives 71 or 70.
     */
    public static int getStride(int sex, int stature) {
        int stride = 0;
        if (sex == 0) {
            stride = Math.round(0.415F * stature);
        } else {
            stride = Math.round(0.413F * stature);
        }
        return stride;
    }

    /**
     * Same as getStride scaled by 1.25 before rounding; a height of 170 with sex 0 gives 88.1875,
     * so 88.
     */
    public static int getRunStride(int sex, int stature) {
        int stride = 0;
        if (sex == 0) {
            stride = Math.round(0.415F * stature * 1.25f);
        } else {
            stride = Math.round(0.413F * stature * 1.25f);
        }
        return stride;
    }
}
