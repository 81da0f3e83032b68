/*
 * Date helpers for week, month and year screens. They rotate weekday names to a chosen first day,
 * find today's position in the current period, join selected-day flags into text, and shift those
 * flags between week orders. Week start is coded 0, 1 or 2. By the Calendar formulas in
 * getOffsetIndex, 1 puts Sunday first, 0 puts Saturday first and 2 puts Monday first.
 */
package com.vallelia.veryfitpro.module.bind.helper;

import android.content.Context;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.detail.WeekMonthYearEnum;

import java.util.Calendar;

public class WeekUtil {

    /**
     * Returns a rotated copy: type 0 moves the last name to the front, 1 keeps the order, and 2
     * moves the first name to the end. For example, ["a","b","c"] becomes ["c","a","b"] with 0.
     * Any other type returns an array of nulls.
     */
    public static String[] getWeeksByWeekStartDay(Context mContext, int type) {
        String[] weekDays = mContext.getResources().getStringArray(R.array.weekDay);

        String[] newWeekDays = new String[weekDays.length];

        if (type == 0) {//逆时针,向右移动一位
            for (int i = 0; i < weekDays.length; i++) {
                if (i == 0) {
                    newWeekDays[i] = weekDays[weekDays.length - 1];
                } else {
                    newWeekDays[i] = weekDays[i - 1];
                }
            }
        } else if (type == 1) {//原顺序
            for (int i = 0; i < weekDays.length; i++) {
                newWeekDays[i] = weekDays[i];
            }
        } else if (type == 2) {//向左移动一位
            for (int i = 0; i < weekDays.length; i++) {
                if (i == weekDays.length - 1) {
                    newWeekDays[i] = weekDays[0];
                } else {
                    newWeekDays[i] = weekDays[i + 1];
                }
            }
        }

        return newWeekDays;
    }


    public static int getDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_WEEK);    //1.SU 2.MO 3.TU 4. WE 5.Th 6.FR 7.SA
    }

    public static int getDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);    //1:1st day

    }

    public static int getMonthOfYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MONTH) + 1;    //1:jan
    }

    /**
     * Today's position in the current period. For WEEK on a Monday (DAY_OF_WEEK 2), start 1 gives
     * 1, start 0 gives 2 % 7 = 2, and start 2 gives (2 + 5) % 7 = 0. An unknown stored start
     * leaves -1.
     */
    public static int getOffsetIndex(WeekMonthYearEnum mTimeType) {

        int index = -1;
        switch (mTimeType) {
            case WEEK:
                // A stored week start that was never saved reads as 1.
                int weekStartIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
                switch (weekStartIndex) {
                    case 0:
                        index = WeekUtil.getDayOfWeek() % 7;

                        break;
                    case 1:
                        index = WeekUtil.getDayOfWeek() - 1;
                        break;
                    case 2:
                        index = (WeekUtil.getDayOfWeek() + 5) % 7;
                        break;
                }

                break;
            case MONTH:
                // Unlike the other cases this is not reduced by one, so the 1st of the month gives
                // 1 while January gives 0.
                index = WeekUtil.getDayOfMonth();
                break;
            case YEAR:
                index = WeekUtil.getMonthOfYear() - 1;
                break;
        }

        return index;
    }


    /**
     * Joins weekDays[i] for every true flag, separated by commas. weekDays must be at least as
     * long as selectedDays. With no true flag the result is "".
     */
    public static String getWeekStr(boolean[] selectedDays, String[] weekDays) {
        // Builds the joined text by adding a comma only before the second and later names.
        String week = "";
        for (int i = 0; i < selectedDays.length; i++) {
            if (selectedDays[i]) {
                if (week.equals(""))
                    week = weekDays[i];
                else
                    week += "," + weekDays[i];
            }
        }

        // The three compared strings are the full week in each supported start order; when one
        // matches, the whole list becomes the every-day text. This only matches when weekDays
        // holds those single-character names.
        if (week.equals("日,一,二,三,四,五,六") || week.equals("一,二,三,四,五,六,日") || week.equals("六,日,一,二,三,四,五")) {
            week = "每天";
        }
        return week;

    }

    public static boolean[] getSelectWeeksByWeekStartIndex() {
        // Returns all seven flags true, whatever the week start.
        boolean[] selectWeeks = new boolean[7];
        for (int i = 0; i < selectWeeks.length; i++) {
            selectWeeks[i] = true;
        }

        return selectWeeks;
    }

    /**
     * 按周起始日排列，工作日为 true，周末两天为 false
     */
    public static boolean[] getSelectWeeksByWeekStartIndex(int weekStartIndex) {
        // With start 1 (Sunday first) positions 0 and 6 are false, with 0 (Saturday first)
        // positions 0 and 1, and with 2 (Monday first) positions 5 and 6. Any other start leaves
        // all seven false.
        boolean[] selectWeeks = new boolean[7];
        for (int i = 0; i < selectWeeks.length; i++) {
            switch (weekStartIndex) {
                case 0:
                    if (i != 0 && i != 1)
                        selectWeeks[i] = true;
                    else
                        selectWeeks[i] = false;
                    break;
                case 1:
                    if (i != 0 && i != selectWeeks.length - 1)
                        selectWeeks[i] = true;
                    else
                        selectWeeks[i] = false;

                    break;
                case 2:
                    if (i != selectWeeks.length - 2 && i != selectWeeks.length - 1)
                        selectWeeks[i] = true;
                    else
                        selectWeeks[i] = false;
                    break;
            }


        }
        return selectWeeks;
    }

    /**
     * 生成读取顺序是从start 开始
     */
    public static boolean[] getSelectWeeks(int startDay, int targetDay, boolean[] selectedWeeks) {
        // Null or empty input returns null.
        boolean[] offsetWeeks = null;
        if (selectedWeeks != null && selectedWeeks.length > 0) {
            offsetWeeks = new boolean[selectedWeeks.length];
            // Rotates the flags so that result[j] = selectedWeeks[(j + dayOffset) mod n]. For
            // example, with n 7, startDay 2 and targetDay 1, the offset is 1, so result[6] = in[0]
            // and result[0] = in[1]. The absolute offset must not exceed the array length, or the
            // index goes out of bounds.
            int dayOffset = startDay - targetDay;
            if (dayOffset > 0) {
                for (int i = 0; i < offsetWeeks.length; i++) {
                    if (i < dayOffset) {
                        offsetWeeks[selectedWeeks.length - (dayOffset - i)] = selectedWeeks[i];
                    } else
                        offsetWeeks[i - dayOffset] = selectedWeeks[i];
                }
            } else if (dayOffset < 0) {
                for (int i = 0; i < offsetWeeks.length; i++) {
                    if (i < -dayOffset) {
                        offsetWeeks[i] = selectedWeeks[selectedWeeks.length + i + dayOffset];
                    } else {
                        offsetWeeks[i] = selectedWeeks[i + dayOffset];
                    }

                }
            } else {
                // Equal days return the input array itself rather than a copy, so later writes to
                // either one show in both.
                offsetWeeks = selectedWeeks;
            }


        }
        return offsetWeeks;
    }
}
