/*
 * Mutable public time, duration, calories, distance and status fields, with no checks.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataIngPara {
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int duration;
    public int calories;
    public int distance;
    public int status;
}
