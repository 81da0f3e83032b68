/*
 * Public start fields. FORCE_START_INVALID is 0, which is also the int default, so a new instance
 * already holds it in force_start.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataStartPara {
    public static final int FORCE_START_INVALID = 0;

    public int day;
    public int hour;
    public int minute;
    public int second;
    public int sportType;
    public int target_type;
    public int target_value;
    public int force_start;
}
