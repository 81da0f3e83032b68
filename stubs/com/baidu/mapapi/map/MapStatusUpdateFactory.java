// Plain stand-in for the Baidu map SDK's camera-move factory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(target, zoom, null);
    }

    /**
     * Width and height are ignored here, while Baidu fits the bounds into that pixel area.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, float height) {
        LatLng c = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new MapStatusUpdate(c, -1, bounds);
    }
}
