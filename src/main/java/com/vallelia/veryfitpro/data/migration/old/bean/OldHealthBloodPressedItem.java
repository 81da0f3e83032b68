/*
 * Holds one blood-pressure reading row from the old app: an item id, an upload flag, an offset,
 * the values dias_blood and sys_blood, an app-save flag and a Date. Every field except the
 * primitive item id is a boxed type or a Date, so each may be null; getters return them as they
 * are, with no defaults.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import java.util.Date;

/**
 * Entity mapped to table "HEALTH_BLOOD_PRESSED_ITEM" by OldHealthBloodPressedItemDao.
 */
public class OldHealthBloodPressedItem {
    private long bloodPressedDataItemId;
    private Boolean isUpload;
    /**
     * offset is a boxed Integer with no range check, so null or negative values are stored
     * unchanged.
     */
    private Integer offset;
    private Integer dias_blood;
    private Integer sys_blood;
    private Boolean is_app_save;
    /**
     * Held and returned by reference like any java.util.Date, so changes made through getDate or
     * to the object passed in affect this reading.
     */
    private Date date;

    /**
     * Argument order follows field order.
     */
    public OldHealthBloodPressedItem(long bloodPressedDataItemId, Boolean isUpload, Integer offset, Integer dias_blood, Integer sys_blood, Boolean is_app_save, Date date) {
        this.bloodPressedDataItemId = bloodPressedDataItemId;
        this.isUpload = isUpload;
        this.offset = offset;
        this.dias_blood = dias_blood;
        this.sys_blood = sys_blood;
        this.is_app_save = is_app_save;
        this.date = date;
    }

    public OldHealthBloodPressedItem() {
    }

    public long getBloodPressedDataItemId() {
        return this.bloodPressedDataItemId;
    }

    public void setBloodPressedDataItemId(long bloodPressedDataItemId) {
        this.bloodPressedDataItemId = bloodPressedDataItemId;
    }

    public Boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(Boolean isUpload) {
        this.isUpload = isUpload;
    }

    public Integer getOffset() {
        return this.offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getDias_blood() {
        return this.dias_blood;
    }

    public void setDias_blood(Integer dias_blood) {
        this.dias_blood = dias_blood;
    }

    public Integer getSys_blood() {
        return this.sys_blood;
    }

    public void setSys_blood(Integer sys_blood) {
        this.sys_blood = sys_blood;
    }

    public Boolean getIs_app_save() {
        return this.is_app_save;
    }

    public void setIs_app_save(Boolean is_app_save) {
        this.is_app_save = is_app_save;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
