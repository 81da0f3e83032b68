/*
 * Backup form of one day's step summary for a device, with per-interval step, distance, calorie
 * and active-time items.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

import java.util.List;

/**
 * 健康数据.运动-备份JSON实体
 */
public class BackupHealthSportJson {

    public int year;
    public int month;
    public int day;
    public String device_mac_address;
    public int time_space;
    public int start_time;
    public int total_step_count;
    public int total_distance;
    public int total_calory;
    public int total_active_time;

    public List<BackupHealthSportItemJson> items;

    /**
     * Items carry no time of their own. Recovery stamps each one with its parent's year, month,
     * day and MAC.
     */
    public static class BackupHealthSportItemJson {
        public int step_count;
        public int distance;
        public int calory;
        public int active_time;
    }
}
