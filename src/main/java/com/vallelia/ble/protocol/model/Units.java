/*
 * Plain mutable holder of int settings for units, stride lengths, language, time mode and week
 * start, with no logic or range checks.
 */
package com.vallelia.ble.protocol.model;

public class Units {
    public int dist;
    public int weight;
    public int temp;
    public int stride;
    public int strideRun;
    public int strideGPSCal;
    public int language;
    public int timeMode;
    public int weekStartDate;
}
