/*
 * An on/off flag and start and end times, all public ints.
 */
package com.vallelia.ble.protocol.model;

public class NotDisturbPara {
    public int onOFf;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
}
