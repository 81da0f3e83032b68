/*
 * Builds the backup upload paths once, when the class is first used, from the log library's root
 * paths: a log folder, a temporary upload folder holding the zip file, and a json subfolder with
 * one file per kind of health data plus a table info file.
 */
package com.vallelia.veryfitpro.data.backup.upload;

import com.id.app.comm.lib.log.LogUtil;

/**
 * 上传数据用到的路径和常量
 */
class HealthDataUploadConstants {

    static final String LOG_TAG = "Backup_upload";

    static final String LOG_DIR_PATH;

    static final String DATA_DIR_PATH;
    static final String ZIP_DATA_FILE_PATH;
    static final String JSON_FILE_PATH;
    static final String HEALTH_DATA_INFO_FILE_PATH;
    static final String HEALTH_SPORT_FILE_PATH;
    static final String HEALTH_SLEEP_FILE_PATH;
    static final String HEALTH_HEART_RATE_FILE_PATH;
    static final String HEALTH_BLOOD_PRESSED_FILE_PATH;
    static final String HEALTH_ACTIVITY_FILE_PATH;
    static final String HEALTH_GPS_FILE_PATH;
    static final String HEALTH_WEIGHT_FILE_PATH;

    static {
        LOG_DIR_PATH = LogUtil.LOG_PATH + "/backup";

        // Every other data path hangs off this folder, so changing it moves the zip and every json
        // file.
        DATA_DIR_PATH = LogUtil.APP_ROOT_PATH + "/temp/upload";
        ZIP_DATA_FILE_PATH = DATA_DIR_PATH + "/pro_health_data.zip";
        // The zip sits beside the json folder, not inside it.
        JSON_FILE_PATH = DATA_DIR_PATH + "/json";

        HEALTH_SPORT_FILE_PATH = JSON_FILE_PATH + "/health_sport_data.json";
        HEALTH_SLEEP_FILE_PATH = JSON_FILE_PATH + "/health_sleep_data.json";
        HEALTH_HEART_RATE_FILE_PATH = JSON_FILE_PATH + "/health_heart_rate_data.json";
        HEALTH_BLOOD_PRESSED_FILE_PATH = JSON_FILE_PATH + "/health_blood_pressed_data.json";
        HEALTH_ACTIVITY_FILE_PATH = JSON_FILE_PATH + "/health_activity_data.json";
        HEALTH_GPS_FILE_PATH = JSON_FILE_PATH + "/health_gps_data.json";
        HEALTH_WEIGHT_FILE_PATH = JSON_FILE_PATH + "/health_weight_data.json";
        HEALTH_DATA_INFO_FILE_PATH = JSON_FILE_PATH + "/table_info.json";
    }
}
