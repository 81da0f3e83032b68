/*
 * Holds a long dId and a single boolean onOff, set through the constructor or the setters. The
 * no-argument constructor leaves onOff false and dId 0.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "MUSIC_ONOFF" by OldMusicSwitchDao.
 */
public class OldMusicSwitch {
    private long dId;
    private boolean onOff;

    public OldMusicSwitch(long dId, boolean onOff) {
        this.dId = dId;
        this.onOff = onOff;
    }

    public OldMusicSwitch() {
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
