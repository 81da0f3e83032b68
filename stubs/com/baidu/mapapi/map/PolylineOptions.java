// Plain stand-in for the Baidu map SDK's polyline overlay (a run's track).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends Overlay {
    public List<LatLng> points = new ArrayList<>();
    public List<Integer> colors = new ArrayList<>();
    public int color;
    public int width;

    /**
     * Any number of points is accepted here; the Baidu SDK throws on fewer than two.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions colorsValues(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
