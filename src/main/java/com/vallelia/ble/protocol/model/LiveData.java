/*
 * Five public ints: running totals plus a heart rate.
 */
package com.vallelia.ble.protocol.model;

public class LiveData {
    public int totalStep;
    public int totalCalories;
    public int totalDistances;
    public int totalActiveTime;
    public int heartRate;
}
