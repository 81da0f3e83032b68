/*
 * Backup form of one day's weight entry, holding current and previous values, each with its own
 * unit code. It has no device MAC.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

/**
 * 健康数据.体重-备份JSON实体
 */
public class BackupHealthWeightJson {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int current_weight_unit;
    public float current_weight;
    public int last_weight_unit;
    public float last_weight;
}
