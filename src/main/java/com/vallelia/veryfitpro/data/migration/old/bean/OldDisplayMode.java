/*
 * Holds a row id and a single int display mode from the old app, with plain accessors; an instance
 * from the no-argument constructor has both at 0.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Entity mapped to table "DISPLAY_MODE" by OldDisplayModeDao.
 */
public class OldDisplayMode {
    private long dId;
    public int mode;

    public OldDisplayMode(long dId, int mode) {
        this.dId = dId;
        this.mode = mode;
    }

    public OldDisplayMode() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
