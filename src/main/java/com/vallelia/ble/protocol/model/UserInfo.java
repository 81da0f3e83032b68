/*
 * Plain holder of year, month, day, height, weight and gender as ints, with no checks.
 */
package com.vallelia.ble.protocol.model;

public class UserInfo {
    public int year;
    public int month;
    public int day;
    public int height;
    public int weight;
    public int gender;
}
