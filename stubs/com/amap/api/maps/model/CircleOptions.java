// Plain stand-in for the AMap SDK's circle.
package com.amap.api.maps.model;

public class CircleOptions {
    public LatLng center;
    public double radius;
    public int fillColor;
    public float strokeWidth = 1;
    public float zIndex;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public CircleOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
