/*
 * Backup form of one day's heart-rate summary for a device: threshold settings and zone minutes,
 * with per-minute samples in items.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

import java.util.List;

public class BackupHealthHeartRateJson {
    public int day;
    public int month;
    public int year;
    public String device_mac_address;
    public int start_time;
    public int limit_threshold;
    public int aerobic_threshold;
    public int burn_fat_threshold;
    public int user_max_hr;
    public int silent_heart;
    public int limit_mins;
    public int aerobic_mins;
    public int burn_fat_mins;

    public List<BackupHealthHeartRateItemJson> items;

    public static class BackupHealthHeartRateItemJson {
        /**
         * The sample's position as a minute offset, copied unchanged into the item row.
         */
        public int offset_minute ;
        public int heart_rate_value ;
    }
}
