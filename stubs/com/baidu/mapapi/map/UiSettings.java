// Plain stand-in for the Baidu map SDK's gesture settings.
package com.baidu.mapapi.map;

public class UiSettings {
    public boolean allGesturesEnabled = true;
    public boolean rotateGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
