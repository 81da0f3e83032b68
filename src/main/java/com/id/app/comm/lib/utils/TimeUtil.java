package com.id.app.comm.lib.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Time;

import com.id.app.comm.lib.IdoApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock texts and calendar arithmetic. Months given as int are 1-based; a week starts on the day
 * chosen in the week-start setting (0 Saturday, 1 Sunday, 2 Monday).
 */
public class TimeUtil {

    public static boolean is24Hour() {
        return is24Hour(null);
    }

    public static boolean is24Hour(Context context) {
        return is24HourFormat(context == null ? IdoApp.getAppContext() : context);
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static boolean isAM(int hour) {
        return hour < 12;
    }

    public static int format24To12(int hour) {
        int h = hour % 12;
        return h == 0 ? 12 : h;
    }

    public static int format12To24(int hour12, boolean isAm) {
        int h = hour12 % 12;
        return isAm ? h : h + 12;
    }

    public static String timeFormatter(int minutes, boolean is24, String[] amPm) {
        return timeFormatter(minutes, is24, amPm, true);
    }

    /** minutes of the day (wraps past midnight); showAmPm false leaves the AM/PM text out. */
    public static String timeFormatter(int minutes, boolean is24, String[] amPm, boolean showAmPm) {
        int m = ((minutes % 1440) + 1440) % 1440;
        return clock(m / 60, String.format(Locale.US, ":%02d", m % 60), is24, amPm, showAmPm);
    }

    /** amPmFirst puts the AM/PM text before the time (axis labels), else after it. */
    public static String timeFormatter(int minutes, boolean is24, String[] amPm, boolean showAmPm, boolean amPmFirst) {
        int m = ((minutes % 1440) + 1440) % 1440;
        String time = timeFormatter(m, is24, amPm, false);
        if (is24 || !showAmPm || amPm == null) {
            return time;
        }
        String ap = amPm[isAM(m / 60) ? 0 : 1];
        return amPmFirst ? ap + " " + time : time + " " + ap;
    }

    public static String timeFormatter(int hour, int minute, boolean is24, String[] amPm) {
        return clock(hour, String.format(Locale.US, ":%02d", minute), is24, amPm, true);
    }

    /** minutes of the day (wraps past midnight) and seconds, as hh:mm:ss. */
    public static String timeFormatter(int minutes, int seconds, boolean is24, String[] amPm, boolean showAmPm) {
        int m = ((minutes % 1440) + 1440) % 1440;
        return clock(m / 60, String.format(Locale.US, ":%02d:%02d", m % 60, seconds), is24, amPm, showAmPm);
    }

    /** The hour, then the rest of the time as given (":mm" or ":mm:ss"), then AM/PM in 12-hour form. */
    private static String clock(int hour, String rest, boolean is24, String[] amPm, boolean showAmPm) {
        if (is24) {
            return String.format(Locale.US, "%02d", hour) + rest;
        }
        String time = String.format(Locale.US, "%02d", format24To12(hour)) + rest;
        if (!showAmPm || amPm == null || amPm.length < 2) {
            return time;
        }
        return time + " " + amPm[isAM(hour) ? 0 : 1];
    }

    public static String timeFormatterForTimeAxis(int minutes, boolean is24, String[] amPm, boolean showAmPm) {
        return timeFormatter(minutes, is24, amPm, showAmPm);
    }

    public static String timeStamp2Date(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** millis given as text; "" when it isn't a number. */
    public static String timeStamp2Date(String millis, String pattern) {
        try {
            return timeStamp2Date(Long.parseLong(millis.trim()), pattern);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** In 12-hour mode the hours of the pattern are shown 1-12 with the AM/PM text joined to the time (one word). */
    public static String timeStamp2Date(long millis, String pattern, boolean is24, String[] amPm) {
        if (is24) {
            return timeStamp2Date(millis, pattern);
        }
        String text = timeStamp2Date(millis, pattern.replace("HH", "hh"));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        if (pattern.contains("HH") && amPm != null && amPm.length >= 2) {
            text = text + amPm[isAM(c.get(Calendar.HOUR_OF_DAY)) ? 0 : 1];
        }
        return text;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        return getYear();
    }

    public static int getCurrentMonth() {
        return getMonth();
    }

    public static int[] getCurrentYearMonthDay() {
        return new int[]{getYear(), getMonth(), getDay()};
    }

    public static Time getTime() {
        Time time = new Time();
        time.setToNow();
        return time;
    }

    public static int getToDayTotalMinutes(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    public static int getDaysByYearMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int firstDayOfWeek() {
        int index = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        return index == 0 ? Calendar.SATURDAY : index == 2 ? Calendar.MONDAY : Calendar.SUNDAY;
    }

    /** First day (00:00) of the week that starts on firstDay and holds date, moved by offset weeks. */
    private static Calendar weekStart(Date date, int offset, int firstDay) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int back = (c.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
        c.add(Calendar.DATE, -back + offset * 7);
        return c;
    }

    public static Calendar getStartDateThisWeek(int offset) {
        return weekStart(new Date(), offset, firstDayOfWeek());
    }

    public static Date getStartdayCurrentWeek(Date date, int offset) {
        return weekStart(date, offset, firstDayOfWeek()).getTime();
    }

    public static Date getEnddayCurrentWeek(Date date, int offset) {
        Calendar c = weekStart(date, offset, firstDayOfWeek());
        c.add(Calendar.DATE, 7);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }

    public static Calendar getCalendarFromString(String text, String pattern) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return c;
    }

    /** "start-end" of the week at offset index (0 = this week). */
    public static String getDayHistoryWeek(SimpleDateFormat format, int index) {
        Calendar c = getStartDateThisWeek(index);
        String start = format.format(c.getTime());
        c.add(Calendar.DATE, 6);
        return start + "-" + format.format(c.getTime());
    }

    /** "first-last" day of the month number month of this year (may lie outside 1..12). */
    public static String getDayHistoryMonth(SimpleDateFormat format, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getYear(), 0, 1);
        c.add(Calendar.MONTH, month - 1);
        String start = format.format(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return start + "-" + format.format(c.getTime());
    }

    public static String getDayHistoryYear(int year) {
        return String.valueOf(year);
    }

    public static String getMondayThisWeek(SimpleDateFormat format, int index) {
        return format.format(weekStart(new Date(), index, Calendar.MONDAY).getTime());
    }

    public static String getSundayPreviousWeek(SimpleDateFormat format, int index) {
        return format.format(weekStart(new Date(), index, Calendar.SUNDAY).getTime());
    }

    public static String getSaturdayPreviousWeek(SimpleDateFormat format, int index) {
        return format.format(weekStart(new Date(), index, Calendar.SATURDAY).getTime());
    }

    /** Days from January 1 to today, with today's month. */
    public static int[] getDayMonthOfCurrentYear() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.DAY_OF_YEAR), c.get(Calendar.MONTH) + 1};
    }

    public static int getWeekOfYearMonthDay(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(firstDayOfWeek());
        c.clear();
        c.set(year, month - 1, day);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    /** Number of months from year2/month2 to year1/month1, both ends counted. */
    public static int getMonthOfYearMonthDay(int year1, int month1, int year2, int month2) {
        return (year1 - year2) * 12 + month1 - month2 + 1;
    }

    /** Number of years from year2 to year1, both ends counted. */
    public static int getYearOfYearMonthDay(int year1, int year2) {
        return year1 - year2 + 1;
    }

    /** "yyyy/MM/dd" to "dd/MM/yyyy"; any other text is returned as it is. */
    public static String ymd2dmy(String ymd) {
        String[] parts = ymd == null ? new String[0] : ymd.split("/");
        if (parts.length != 3) {
            return ymd;
        }
        return parts[2] + "/" + parts[1] + "/" + parts[0];
    }
}
