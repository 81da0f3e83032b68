/*
 * Writes recovery log lines at two levels through MouldLogUtil, all under the backup log folder
 * and one shared tag.
 */
package com.vallelia.veryfitpro.data.backup.recover;

import com.id.app.comm.lib.log.MouldLogUtil;

class HealthDataRecoverUtils {

    static void logP(String msg) {
        MouldLogUtil.p(HealthDataRecoverConstants.LOG_DIR_PATH, HealthDataRecoverConstants.LOG_TAG, msg);
    }

    static void logE(String msg) {
        MouldLogUtil.e(HealthDataRecoverConstants.LOG_DIR_PATH, HealthDataRecoverConstants.LOG_TAG, msg);
    }
}
