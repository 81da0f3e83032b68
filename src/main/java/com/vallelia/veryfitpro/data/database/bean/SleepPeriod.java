package com.vallelia.veryfitpro.data.database.bean;

/**
 * Sleep period shown on the device settings screen; onOff uses the band's 0xAA / 0x55.
 */
public class SleepPeriod {
    public int onOff;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
}
