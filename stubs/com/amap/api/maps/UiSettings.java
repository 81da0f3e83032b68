// Plain stand-in for the AMap SDK's map settings.
package com.amap.api.maps;

/**
 * Stores flags only; the stub map applies none of them.
 */
public class UiSettings {
    public boolean zoomControlsEnabled = true;
    public boolean rotateGesturesEnabled = true;
    public boolean allGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
