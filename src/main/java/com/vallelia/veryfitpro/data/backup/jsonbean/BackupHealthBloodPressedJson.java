/*
 * Backup form of one day's blood-pressure summary for a device, with its individual readings in
 * items.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

import java.util.List;

/**
 * 健康数据.血压-备份JSON实体
 */
public class BackupHealthBloodPressedJson {

    public int day;
    public int month;
    public int year;
    public String device_mac_address;
    public int sleep_avg_bp;
    public int max_bp;
    public int minute_offset;

    public List<BackupHealthBloodPressedItemJson> items;

    public static class BackupHealthBloodPressedItemJson {
        public int data_from;
        /**
         * Reading time in seconds; recovery multiplies it by 1000 to build a Date.
         */
        public long date;
        public int dias_blood;
        public int sys_blood;
    }
}
