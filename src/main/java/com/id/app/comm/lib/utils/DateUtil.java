/*
 * Builds dates from 1-based year/month/day values, reads and formats times with two shared
 * formatters, and turns seconds or decimal minutes into clock and pace texts. Both formatters are
 * single shared objects, so format and getLongFromDateStr lock them while they work.
 */
package com.id.app.comm.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of days (months 1-based) and duration texts.
 */
public class DateUtil {

    /**
     * Shared across threads; SimpleDateFormat keeps parse state in the object, so callers using it
     * directly should lock it as format does.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** {year, month 1-12, day} of today. */
    public static int[] todayYearMonthDay() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** 00:00 of the day; month 1-12. */
    public static Date getDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear zeroes hour, minute, second and millisecond; without it the current time of day
        // would stay in the result.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    /** Today at hour:minute:second. */
    public static Date getDateByHMS(int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static String format(SimpleDateFormat format, Date date) {
        synchronized (format) {
            return format.format(date);
        }
    }

    /** Today as yyyy-MM-dd. */
    public static String getDay() {
        return format(simpleDateFormat2, new Date());
    }

    public static int getTodayHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getTodayMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /** Millis of a text in simpleDateFormat's form; 0 when it can't be read. */
    public static long getLongFromDateStr(String text) {
        try {
            synchronized (simpleDateFormat) {
                return simpleDateFormat.parse(text).getTime();
            }
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Whole calendar days from start's day to end's day. */
    public static int daysBetween(Date start, Date end) {
        Calendar a = Calendar.getInstance();
        a.setTime(start);
        Calendar b = Calendar.getInstance();
        b.setTime(end);
        // Both ends are moved to midnight first, so 23:59 and 00:01 the next day count as one day.
        long dayA = getDate(a.get(Calendar.YEAR), a.get(Calendar.MONTH) + 1, a.get(Calendar.DAY_OF_MONTH)).getTime();
        long dayB = getDate(b.get(Calendar.YEAR), b.get(Calendar.MONTH) + 1, b.get(Calendar.DAY_OF_MONTH)).getTime();
        // Rounding instead of dividing exactly absorbs days of 23 or 25 hours around
        // daylight-saving changes: 23 h gives 0.958, rounded to 1.
        return (int) Math.round((dayB - dayA) / (24 * 3600 * 1000.0));
    }

    public static String dateFormat_dmy(int day, int month, int year) {
        return String.format(Locale.US, "%02d/%02d/%04d", day, month, year);
    }

    /** Seconds as HH:mm:ss. */
    public static String computeTimeHMS(int seconds) {
        // Example: 3725 gives 01:02:05; hours don't wrap, so 90000 gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds as m'ss" (pace). */
    public static String computeTimeMS(int seconds) {
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }

    /** Minutes with decimals ("5.50") as m'ss" ("5'30\""). */
    public static String computeTimePace(String minutes) {
        // Example: "5.50" becomes 5.5 × 60 = 330 seconds, shown as 5'30"; text NumUtil can't read
        // becomes 0'00".
        return computeTimeMS(Math.round(NumUtil.parseFloat(minutes) * 60));
    }
}
