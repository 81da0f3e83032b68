/*
 * Writes upload log lines into the backup log folder under one tag, and gives the current local
 * date and time as six numbers.
 */
package com.vallelia.veryfitpro.data.backup.upload;

import com.id.app.comm.lib.log.MouldLogUtil;

import java.util.Calendar;

class HealthDataUploadUtils {

    static void logP(String msg) {
        MouldLogUtil.p(HealthDataUploadConstants.LOG_DIR_PATH, HealthDataUploadConstants.LOG_TAG, msg);
    }

    static void logE(String msg) {
        MouldLogUtil.e(HealthDataUploadConstants.LOG_DIR_PATH, HealthDataUploadConstants.LOG_TAG, msg);
    }

    /**
     * {year, month (1-12), day, hour, minute, second} of now.
     */
    static int[] getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; hours are on the 24-hour clock.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }
}
