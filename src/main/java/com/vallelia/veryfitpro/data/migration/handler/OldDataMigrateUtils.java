/*
 * Converts timestamps stored in old databases to Calendar values and writes migration logs under a
 * dedicated directory and tag.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.log.MouldLogUtil;

import java.util.Calendar;
import java.util.Date;

class OldDataMigrateUtils {
    private static final String LOG_DIR_PATH = LogUtil.LOG_PATH + "/migrateOldDbData";
    private static final String LOG_TAG = "Migrate_Old_Db_Data";

    static Calendar getCalendarFromIOSDate(Long date) {
        Calendar calendar = null;
        // Both null and 0 mean "no date" and produce a null Calendar.
        if (date != null && date != 0L) {
            calendar = Calendar.getInstance();
            // iOS values are seconds since the epoch, so they are scaled to milliseconds.
            calendar.setTime(new Date(date * 1000));
        }
        return calendar;
    }

    static Calendar getCalendarFromAndroidDate(Long date) {
        Calendar calendar = null;
        if (date != null && date != 0L) {
            calendar = Calendar.getInstance();
            calendar.setTime(new Date(date));
            // The year read from the stored value is reduced by 1900, so a value that reads as
            // year 3924 becomes 2024.
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1900);
        }
        return calendar;
    }

    static void logP(String content) {
        MouldLogUtil.p(LOG_DIR_PATH, LOG_TAG, content);
    }

    static void logE(String content) {
        MouldLogUtil.e(LOG_DIR_PATH, LOG_TAG, content);
    }

}
