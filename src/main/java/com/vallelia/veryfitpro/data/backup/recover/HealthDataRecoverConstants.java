/*
 * Builds the fixed file locations recovery uses. There is a log folder and a working folder under
 * the app root that receives the downloaded ZIP. Inside the working folder, a json subfolder
 * receives the extracted files: one per data type, plus table_info.json, which holds the record
 * total.
 */
package com.vallelia.veryfitpro.data.backup.recover;

import com.id.app.comm.lib.log.LogUtil;

/**
 * 恢复数据用到的路径和常量
 */
class HealthDataRecoverConstants {

    static final String LOG_TAG = "Backup_recover";

    static final String LOG_DIR_PATH;

    static final String ZIP_DATA_FILE_NAME = "pro_health_data.zip";
    static final String ZIP_DATA_FILE_PATH;

    private static final String DATA_DIR_PATH;
    static final String HEALTH_DATA_INFO_FILE_PATH;
    static final String JSON_FILE_PATH;
    static final String HEALTH_SPORT_FILE_PATH;
    static final String HEALTH_SLEEP_FILE_PATH;
    static final String HEALTH_HEART_RATE_FILE_PATH;
    static final String HEALTH_BLOOD_PRESSED_FILE_PATH;
    static final String HEALTH_ACTIVITY_FILE_PATH;
    static final String HEALTH_GPS_FILE_PATH;
    static final String HEALTH_WEIGHT_FILE_PATH;

    static {
        //日志的目录
        LOG_DIR_PATH = LogUtil.LOG_PATH + "/backup";

        //ZIP文件的目录
        DATA_DIR_PATH = LogUtil.APP_ROOT_PATH + "/temp/recover";
        // The ZIP lands in the parent of the json folder. Emptying the json folder before
        // unzipping therefore leaves the downloaded archive in place.
        ZIP_DATA_FILE_PATH = DATA_DIR_PATH;
        JSON_FILE_PATH = DATA_DIR_PATH + "/json";

        //运动的JSON数据
        HEALTH_SPORT_FILE_PATH = JSON_FILE_PATH + "/health_sport_data.json";

        //睡眠的JSON数据
        HEALTH_SLEEP_FILE_PATH = JSON_FILE_PATH + "/health_sleep_data.json";

        //心率的JSON数据
        HEALTH_HEART_RATE_FILE_PATH = JSON_FILE_PATH + "/health_heart_rate_data.json";

        //血压的JSON数据
        HEALTH_BLOOD_PRESSED_FILE_PATH = JSON_FILE_PATH + "/health_blood_pressed_data.json";

        //动态的JSON数据
        HEALTH_ACTIVITY_FILE_PATH = JSON_FILE_PATH + "/health_activity_data.json";

        //GPS的JSON数据
        HEALTH_GPS_FILE_PATH = JSON_FILE_PATH + "/health_gps_data.json";

        //体重的JSON数据
        HEALTH_WEIGHT_FILE_PATH = JSON_FILE_PATH + "/health_weight_data.json";

        // HealthDataRecoverProgressManager.getTotalSize reads its data_count value, which is the
        // denominator for recovery progress.
        HEALTH_DATA_INFO_FILE_PATH = JSON_FILE_PATH + "/table_info.json";
    }
}
