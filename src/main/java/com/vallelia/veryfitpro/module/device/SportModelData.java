/*
 * Holds one sport-mode entry: an id, a resource id, a display name, three image ids and a checked
 * flag. It is Serializable so that an ArrayList of entries can travel as an Intent extra, as
 * SportModelSortActivity does with "sortList". The copy constructor clones an entry while setting
 * a new checked state, and the setters let callers change any field afterwards.
 */
package com.vallelia.veryfitpro.module.device;

import java.io.Serializable;

public class SportModelData implements Serializable {

    private int id;
    private int resId;
    private String name;//显示的名字
    private int smallImageId;//运动类型在列表Item的小图标id
    private int selImageId;//运动类型选中态主界面大图标id
    private int unselImageId;//运动类型未选中态主界面大图标id
    /**
     * Whether the entry is selected. The field is written through setIsChecked, or through a
     * constructor argument.
     */
    private boolean isChecked;


    public SportModelData() {

    }

    /**
     * Copies every field from item except the checked state, which comes from isCheck. item must
     * be non-null, and the name reference is shared with it.
     */
    public SportModelData(SportModelData item ,boolean isCheck) {
        id = item.id;
        resId = item.resId;
        name = item.name;
        smallImageId = item.smallImageId;
        selImageId = item.selImageId;
        unselImageId = item.unselImageId;
        isChecked = isCheck;
    }

    /**
     * Takes every field in declaration order, including the checked state.
     */
    public SportModelData(int id,int resId, String name, int smallImageId, int selImageId, int unselImageId, boolean isChecked) {
        this.id = id;
        this.resId = resId;
        this.name = name;
        this.smallImageId = smallImageId;
        this.selImageId = selImageId;
        this.unselImageId = unselImageId;
        this.isChecked = isChecked;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSmallImageId() {
        return smallImageId;
    }

    public void setSmallImageId(int smallImageId) {
        this.smallImageId = smallImageId;
    }

    public int getSelImageId() {
        return selImageId;
    }

    public void setSelImageId(int selImageId) {
        this.selImageId = selImageId;
    }

    public int getUnselImageId() {
        return unselImageId;
    }

    public void setUnselImageId(int unselImageId) {
        this.unselImageId = unselImageId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Prints all seven fields for logging, with the name in single quotes.
     */
    @Override
    public String toString() {
        return "SportModelData{" +
                "id=" + id +
                ", resId=" + resId +
                ", name='" + name + '\'' +
                ", smallImageId=" + smallImageId +
                ", selImageId=" + selImageId +
                ", unselImageId=" + unselImageId +
                ", isChecked=" + isChecked +
                '}';
    }
}
