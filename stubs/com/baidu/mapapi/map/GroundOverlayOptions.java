// Plain stand-in for the Baidu map SDK's ground overlay (an image laid on the map).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class GroundOverlayOptions extends Overlay {
    public BitmapDescriptor image;
    public LatLng position;
    /**
     * This is false until visible(true) is called, while Baidu shows a ground overlay by default.
     */
    public boolean visible;
    public int width;
    public float height;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public GroundOverlayOptions dimensions(int width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public GroundOverlayOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
