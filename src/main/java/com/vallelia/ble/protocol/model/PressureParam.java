/*
 * A public on/off flag with start and end hour and minute.
 */
package com.vallelia.ble.protocol.model;

public class PressureParam {
    public int onOff;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
}
