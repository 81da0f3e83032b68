/*
 * Backup form of one GPS track, identified by device MAC and a start date and time, with its
 * coordinate points in items.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

import java.util.List;

/**
 * 健康数据.GPS-备份JSON实体
 */
public class BackupHealthGpsJson {
    public int day;
    public int month;
    public int year;
    public String device_mac_address;
    public int minute;
    public int hour;
    public int data_interval;
    public int second;

    public List<BackupHealthGpsItemJson> items;

    public static class BackupHealthGpsItemJson {
        public Double latitude;
        public Double longitude;
    }
}
