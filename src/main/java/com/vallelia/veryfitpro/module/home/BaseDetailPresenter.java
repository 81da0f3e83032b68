/*
 * Base for presenters that page through data by day, week, month or year and pass each query to
 * the subclass's getByDate. getCurrentPressure sets the period type and the shared calendar and
 * finds the week offset index, then builds the label. preDate and nextDate then move one period
 * back or forward through flag and index. getDateLabelByData fills dateLabel and the axis labels
 * in xLables, copies year, month and day from the calendar and calls getByDate. isNext tells the
 * view whether moving forward would pass today.
 */
package com.vallelia.veryfitpro.module.home;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.data.database.ProDbUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseDetailPresenter<V extends IBaseView, T> extends BasePresenter<V> {

    protected int year;
    protected int month;
    protected int day;

    /**
     * Shared date cursor. Day, month and year steps move it, while week steps change index
     * instead.
     */
    protected Calendar calendar = Calendar.getInstance();
    /**
     * dateFormat labels days and week ranges, and dateFormat2 labels months.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    protected SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy/MM");
    protected String dateLabel;
    protected DetailTimeType timeType;


    protected Date weekStart;
    protected Date weekEnd;
    /**
     * Number of weeks back from the current week, where 0 is this week. ProDbUtils turns it into
     * weekStart and weekEnd.
     */
    protected int index;

    public BaseDetailPresenter() {
        timeType = DetailTimeType.DAY;
    }

    public List<String> xLables = new ArrayList<>();

    /**
     * index and flag are reset so that the week search starts from this week and the first label
     * build does not step the calendar. With a null date the calendar keeps its previous value.
     */
    public T getCurrentPressure(Date date, DetailTimeType type) {
        this.timeType = type;
        if(null != date) {
            dateFormat.format(date);
            calendar.setTime(date);
        }
        index = 0;
        flag = 0;
        findDateWeek();
        return getDateLabelByData();
    }

    /**
     * 从本周起向前查找包含当前日期的周，得到周偏移 index
     */
    private void findDateWeek() {
        // Steps index back one week at a time until the week's bounds contain the calendar time.
        // The comparisons are strict, so the time must lie strictly between weekStart and weekEnd.
        weekStart = ProDbUtils.getWeekStartDate(index, getStartWeekDay());
        weekEnd = ProDbUtils.getWeekEndDate(index, getStartWeekDay());

        if(!(weekStart.getTime() < calendar.getTimeInMillis() && weekEnd.getTime() > calendar.getTimeInMillis())) {
            index++;
            findDateWeek();
        } else {
            LogUtil.d("findDateWeek ....index:" + index);
        }
    }

    /**
     * flag stays set after a step, so every later getDateLabelByData call steps again in the same
     * direction until getCurrentPressure resets it.
     */
    private int flag = 0; //1:前一天  2：后一天

    /**
     * Moves one week further back and sets flag 1, so a day, month or year view steps the calendar
     * back one unit. Both changes are applied whatever the period type is.
     */
    public T preDate() {
        index++;
        flag = 1;
        return getDateLabelByData();
    }

    //根据周起始设置返回周起始偏移（0 -> 6，1 -> 0，其他 -> 1）
    public int getStartWeekDay() {
        // When nothing is stored the index defaults to 1, which gives an offset of 0.
        int startIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        int result = 0;

        if (startIndex == 0) {
            result = 6;
        } else if (startIndex == 1) {
            result = 0;
        } else {
            result = 1;
        }

        return result;
    }

    /**
     * Mirror of preDate: one week forward, and flag 2 steps the calendar forward one unit.
     */
    public T nextDate() {
        flag = 2;
        index--;
        return getDateLabelByData();
    }

    /**
     * 到当前时间后 下一天按钮不可点击
     */
    public boolean isNext() {
        boolean isNext = false;
        // Works on a clone so that the check never moves the shared calendar.
        Calendar calendar1 = (Calendar) calendar.clone();
        Calendar today = Calendar.getInstance();
        switch (timeType) {
            case DAY:
                calendar1.add(Calendar.DATE, 1);
                // Compares full instants, time of day included. Example: with the calendar at
                // yesterday 10:00 and now today 09:00, yesterday plus one day is today 10:00,
                // which is after now, so the result is false.
                if (calendar1.getTime().getTime() <= today.getTime().getTime())
                    isNext = true;
                break;

            case MONTH:
                calendar1.add(Calendar.MONTH, 1);
                // Next month is allowed unless it falls after today's year and month. Example:
                // with the calendar in March and today in March, April is later, so the result is
                // false.
                if (calendar1.get(Calendar.YEAR) > today.get(Calendar.YEAR))
                    break;
                if (calendar1.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar1.get(Calendar.MONTH) > today.get(Calendar.MONTH))
                    break;
                isNext = true;
                break;

            case WEEK:
                // A forward step is possible only while the view is at least one week back, that
                // is, while index is 1 or more.
                if (index - 1 >= 0)
                    isNext = true;
                break;

            case YEAR:
                calendar1.add(Calendar.YEAR, 1);
                // Next year is allowed if it is not after the current year.
                if (calendar1.get(Calendar.YEAR) <= today.get(Calendar.YEAR)) {
                    isNext = true;
                }
                break;

            default:
                isNext = true;
                break;
        }
        return isNext;
    }

    public T getDateLabelByData() {
        xLables.clear();
        LogUtil.d("-------------timeType:" + timeType);
        switch (timeType) {
            case DAY:
                // Steps one day back or forward. The axis shows hours 0, 12 and 24.
                if (flag != 0) {
                    calendar.add(Calendar.DATE, flag == 1 ? -1 : 1);
                }
                dateLabel = dateFormat.format(calendar.getTime());
                xLables.add("0");
                xLables.add("12");
                xLables.add("24");
                break;

            case MONTH:
                if (flag != 0) {
                    calendar.add(Calendar.MONTH, flag == 1 ? -1 : 1);
                }
                dateLabel = dateFormat2.format(calendar.getTime());
                // Calendar.MONTH is zero-based, hence the + 1. The last label is the month's
                // length, for example 28 for a non-leap February.
                int days = TimeUtil.getDaysByYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                xLables.add(String.valueOf("1"));
                xLables.add(String.valueOf("7"));
                xLables.add(String.valueOf("13"));
                xLables.add(String.valueOf("19"));
                xLables.add(String.valueOf("25"));
                xLables.add(String.valueOf(days));
                break;

            case WEEK:
                // Weeks are located only by index. The calendar is not moved, so year, month and
                // day afterwards still reflect the calendar rather than the week.
                weekStart = ProDbUtils.getWeekStartDate(index, getStartWeekDay());
                weekEnd = ProDbUtils.getWeekEndDate(index, getStartWeekDay());

                dateLabel = dateFormat.format(weekStart) + "-" + dateFormat.format(weekEnd);
                // The label order follows the stored index: 1 starts at week1, 6 starts at week6,
                // and any other value starts at week7.
                int startIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
                if(startIndex == 1) {
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week1));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week2));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week3));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week4));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week5));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week6));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week7));
                } else if(startIndex == 6) {
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week6));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week7));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week1));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week2));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week3));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week4));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week5));
                } else {
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week7));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week1));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week2));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week3));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week4));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week5));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week6));
                }
                break;

            case YEAR:
                if (flag != 0) {
                    calendar.add(Calendar.YEAR, flag == 1 ? -1 : 1);
                }
                // The label is the bare year, and the axis runs over months 1 to 12.
                dateLabel = "" + calendar.get(Calendar.YEAR);
                xLables.add(String.valueOf("1"));
                xLables.add(String.valueOf("2"));
                xLables.add(String.valueOf("3"));
                xLables.add(String.valueOf("4"));
                xLables.add(String.valueOf("5"));
                xLables.add(String.valueOf("6"));
                xLables.add(String.valueOf("7"));
                xLables.add(String.valueOf("8"));
                xLables.add(String.valueOf("9"));
                xLables.add(String.valueOf("10"));
                xLables.add(String.valueOf("11"));
                xLables.add(String.valueOf("12"));
                break;
        }

        // Month is converted to 1–12 here, so getByDate sees it in that range.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        LogUtil.d("index:" + index + ",-------------" + dateLabel);

        return getByDate();
    }

    /**
     * Gregorian leap-year rule: 2024 gives 366, 1900 gives 365 and 2000 gives 366.
     */
    protected int getDayInYear(int year) {
        return (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) ? 366 : 365;
    }

    /**
     * Returns the data for the selected period, using the fields set above: year, month, day,
     * weekStart, weekEnd and timeType.
     */
    public abstract T getByDate();

}
