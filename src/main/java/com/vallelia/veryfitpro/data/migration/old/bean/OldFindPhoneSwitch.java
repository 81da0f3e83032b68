/*
 * Holds a row id and a boolean switch from the old app; getOnOff and setOnOff read and write it
 * directly, and the no-argument constructor leaves it false.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "FIND_PHONE_ON_OFF" by OldFindPhoneSwitchDao.
 */
public class OldFindPhoneSwitch {
    private long dId;
    private boolean onOff;

    public OldFindPhoneSwitch(long dId, boolean onOff) {
        this.dId = dId;
        this.onOff = onOff;
    }

    public OldFindPhoneSwitch() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public boolean getOnOff() {
        return this.onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

}
