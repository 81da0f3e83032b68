/*
 * Holds a do-not-disturb period, made of an on/off flag and start and end times, and converts it
 * into the NotDisturbPara model of the BLE protocol package. The conversion copies the times field
 * by field without any range checks.
 */
package com.vallelia.veryfitpro.data.database.bean;

import com.vallelia.ble.protocol.model.NotDisturbPara;

/**
 * Do-not-disturb period as the screens edit it.
 */
public class ProDoNotDisturb {
    private boolean onOFf;
    private int startHour;
    private int startMinute;
    /**
     * Unlike the other fields this one is public, so it can be set directly as well as through
     * setEndHour.
     */
    public int endHour;
    private int endMinute;

    public boolean getOnOFf() {
        return onOFf;
    }

    public void setOnOFf(boolean onOFf) {
        this.onOFf = onOFf;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    /**
     * The band's form: 0xAA on, 0x55 off.
     */
    public static NotDisturbPara toNotDisturbPara(ProDoNotDisturb doNotDisturb) {
        // Dereferences doNotDisturb straight away, so a null argument throws NullPointerException.
        // Each call returns a new NotDisturbPara.
        NotDisturbPara para = new NotDisturbPara();
        para.onOFf = doNotDisturb.getOnOFf() ? 0xAA : 0x55;
        para.startHour = doNotDisturb.getStartHour();
        para.startMinute = doNotDisturb.getStartMinute();
        para.endHour = doNotDisturb.getEndHour();
        para.endMinute = doNotDisturb.getEndMinute();
        return para;
    }

}
