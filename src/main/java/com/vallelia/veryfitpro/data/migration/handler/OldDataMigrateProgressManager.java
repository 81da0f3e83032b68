/*
 * Turns a running count of migrated rows into whole-percent progress for a listener, using shared
 * static state. init resets that state and sums the row counts of a fixed table list chosen by
 * database origin; each oneChanged call then adds one row and reports only when the percentage
 * changes. finished drops the listener, so oneChanged must not run after it.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;

public class OldDataMigrateProgressManager {
    private static IMigrateStateListener progressListener;
    private static long totalSize;
    private static long currentSize;
    private static int lastProgress;

    public static void init(IMigrateStateListener listener, boolean isAndroidData, SQLiteDatabase db) {
        progressListener = listener;
        totalSize = 0;
        currentSize = 0;
        lastProgress = 0;
        // The total has to be known before the first oneChanged call, since every percentage is
        // computed against it.
        calcTotalSize(db, isAndroidData);
    }

    public static void oneChanged() {
        currentSize++;
        // Integer division truncates: with totalSize 250, calls one and two give 0 and report
        // nothing, and call three gives 300/250 = 1 and reports 1.
        int progress = (int) (currentSize * 100 / totalSize);
        // The listener gets the new percentage. Values above 100 are
        // never reported or stored.
        if (lastProgress != progress && progress <= 100) {
            progressListener.onProgress(progress);
            lastProgress = progress;
        }
    }

    public static void finished() {
        progressListener = null;
    }

    private static void calcTotalSize(SQLiteDatabase db, boolean isAndroidData) {
        if (isAndroidData) {
            calcTotalSizeFromAndroidData(db);
        } else {
            calcTotalSizeFromIosData(db);
        }
    }

    private static void calcTotalSizeFromAndroidData(SQLiteDatabase db) {
        String[] countArray = new String[]{
                "HEALTH_SPORT",
                "HEALTH_SPORT_ITEM",
                "HEALTH_SLEEP",
                "HEALTH_SLEEP_ITEM",
                "HEALTH_HEART_RATE",
                "HEALTH_HEART_RATE_ITEM",
                "HEALTH_BLOOD_PRESSED",
                "HEALTH_BLOOD_PRESSED_ITEM",
                "ACTIVITY_DATA",
                "HEALTH_GPS",
                "HEALTH_GPS_ITEM",
                "GOAL_SETTING",
                "ADDWEIGHTDADA",
                "latLng"
        };
        for (String item : countArray) {
            // totalSize is added to, not assigned, so it relies on init having zeroed it first.
            totalSize += getCount(db, item);
        }
    }

    private static void calcTotalSizeFromIosData(SQLiteDatabase db) {
        String[] countArray = new String[]{
                "HEALTH_SPORT",
                "HEALTH_SPORT_ITEM",
                "HEALTH_SLEEP",
                "HEALTH_SLEEP_ITEM",
                "HEALTH_HEART_RATE",
                "HEALTH_HEART_RATE_ITEM",
                "t_active_data",
                "t_and_weight_data"
        };
        for (String item : countArray) {
            totalSize += getCount(db, item);
        }
    }

    /**
     * Returns the table's row count, or 0 when the query throws, returns no row or gives a count
     * that is not positive.
     */
    private static int getCount(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            // The table name is joined straight into the SQL; the only callers pass fixed names
            // from the arrays above.
            String sql = "select count(*) as c from " + tableName;
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return count;
                }
            }
        } catch (Exception e) {
            // a missing or unreadable table counts as empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
