/*
 * Backup form of one night's sleep summary for a device, with the sleep-stage samples in items.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

import java.util.List;

/**
 * 健康数据.睡眠-备份JSON实体
 */
public class BackupHealthSleepJson {

    public int year;
    public int month;
    public int day;
    public int total_sleep_mins;
    public int light_sleep_count;
    public int light_sleep_mins;
    public int deep_sleep_count;
    public int deep_sleep_mins;
    public int awake_count;
    /**
     * The sleep end time is stored as separate hour and minute fields, and both are copied as they
     * are.
     */
    public int sleep_ended_time_h;
    public int sleep_ended_time_m;
    public String device_mac_address;

    public List<BackupHealthSleepItemJson> items;

    public static class BackupHealthSleepItemJson {
        public int sleep_status;
        public int offset_minute;
    }
}
