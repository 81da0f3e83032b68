// Plain stand-in for the AMap SDK's polyline on the map: its current options.
package com.amap.api.maps.model;

public class Polyline {
    private PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public void setOptions(PolylineOptions options) {
        this.options = options;
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
