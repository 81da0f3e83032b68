/*
 * Builds Date values from 1-based year, month and day parts, either at midnight or at a given
 * time. It computes the bounds of a week counted back from today, starting on a chosen weekday. It
 * also reads the last connected device's address and checks whether a SQLite table exists.
 * getWeekEndDate relies on getWeekStartDate, and both go through getDate to drop the time of day.
 */
package com.vallelia.veryfitpro.data.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the tables (months are 1-based) and the connected device's address.
 */
public class ProDbUtils {

    /**
     * Midnight of the given day; delegates to the six-field overload with zero hour, minute and
     * second.
     */
    public static Date getDate(int year, int month, int day) {
        return getDate(year, month, day, 0, 0, 0);
    }

    public static Date getDate(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including milliseconds, which set() below does not touch;
        // without it the current instant's milliseconds would leak into the result.
        calendar.clear();
        // Calendar months are 0-based, so month 3 becomes Calendar.MARCH; out-of-range parts roll
        // over under the default lenient Calendar, e.g. month 13 gives January of the next year.
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTime();
    }

    public static String getConnectedDeviceMacAddress() {
        BLEDevice device = LocalDataManager.getLastConnectedDeviceInfo();
        // Callers never get null: a missing device or a missing address both yield an empty
        // string.
        return device == null || device.mDeviceAddress == null ? "" : device.mDeviceAddress;
    }

    /**
     * First day (00:00:00) of the week that lies {@code week} weeks before this one;
     * weekStart is the first weekday, 0 = Sunday … 6 = Saturday.
     */
    public static Date getWeekStartDate(int week, int weekStart) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so minus 1 matches weekStart's 0–6 scale, and +7 keeps
        // the value non-negative before %; e.g. Wednesday (3) with weekStart 1 gives (3-1+7)%7 = 2
        // days back to Monday.
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - 1 - weekStart + 7) % 7;
        // week 0 stays in the current week, week 1 goes seven more days back, and a negative week
        // moves forward.
        calendar.add(Calendar.DATE, -back - 7 * week);
        return getDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Last day (23:59:59) of that week.
     */
    public static Date getWeekEndDate(int week, int weekStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getWeekStartDate(week, weekStart));
        // Six days after the start day is the week's last day; its time is then set to 23:59:59.
        calendar.add(Calendar.DATE, 6);
        return getDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
    }

    public static boolean isTableExist(SQLiteDatabase db, String tableName) {
        // The name is bound as a parameter, and type = 'table' excludes indexes and views that
        // share the name.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            // Closing in finally releases the cursor even when moveToFirst or getInt throws.
            cursor.close();
        }
    }
}
