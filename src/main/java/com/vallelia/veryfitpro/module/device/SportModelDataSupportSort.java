package com.vallelia.veryfitpro.module.device;

/**
 * A sport mode with its place in the band's sort table: the band's sport type and 1-based index.
 */
public class SportModelDataSupportSort extends SportModelData {

    private int type;
    private int index;

    public SportModelDataSupportSort(int id, int resId, String name, int smallImageId, int selImageId, int unselImageId, boolean isChecked) {
        super(id, resId, name, smallImageId, selImageId, unselImageId, isChecked);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
