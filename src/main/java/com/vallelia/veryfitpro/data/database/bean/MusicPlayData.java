/*
 * Describes one music player app by display name, icon and package name, as a Serializable value.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class MusicPlayData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String playName;
    /**
     * Transient, so serialization skips the Drawable and a deserialized copy has a null icon until
     * it is set again.
     */
    public transient Drawable playIcon;
    public String packageName;

    public String getPlayName() {
        return playName;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }

    public Drawable getPlayIcon() {
        return playIcon;
    }

    public void setPlayIcon(Drawable playIcon) {
        this.playIcon = playIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
