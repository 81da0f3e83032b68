// Plain stand-in for the Baidu map SDK: the common type of the options a map takes as overlays.
package com.baidu.mapapi.map;

public abstract class Overlay {
    int zIndex;

    public int getZIndex() {
        return zIndex;
    }
}
