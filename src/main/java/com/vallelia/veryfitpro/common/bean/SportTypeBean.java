package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/**
 * A sport type the band supports: its name, picture and the band's type number.
 */
public class SportTypeBean implements Serializable {
    private int nameRes;
    private int imageRes;
    private int type;

    public SportTypeBean(int nameRes, int imageRes, int type) {
        this.nameRes = nameRes;
        this.imageRes = imageRes;
        this.type = type;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getType() {
        return type;
    }
}
