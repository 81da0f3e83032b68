/*
 * Backup form of one activity record, keyed by device MAC and a full date and time. Recovery
 * copies each field into a ProHealthActivity row.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

/**
 * 健康数据.动态-备份JSON实体
 */
public class BackupHealthActivityJson {

    public int day;
    public int month;
    public int year;
    public String device_mac_address;
    public int minute;
    public int hour;
    public int limit_mins;
    public int aerobic_mins;
    public int burn_fat_mins;
    public int max_hr_value;
    public int avg_hr_value;
    public int calories;
    public int distance;
    public int durations;
    public int step;
    public int type;
    /**
     * Kept as a raw JSON string and copied across without parsing.
     */
    public String hr_data_vlaue_json;
    public int hr_data_interval_minute;
    public int data_from;
    public int second;
}
