// Plain stand-in for the AMap SDK's polyline options (a run's track).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    public List<LatLng> points = new ArrayList<>();
    public List<Integer> colors = new ArrayList<>();
    public int color;
    public float width;
    public float zIndex;

    public PolylineOptions setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
