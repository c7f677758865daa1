/* Stand-in for AMap 3D map SDK's Projection: where a lat/lng is drawn on the stand-in map view. */
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = map.screenLocation(latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }
}
