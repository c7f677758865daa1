/* Stand-in for AMap 3D map SDK's CameraPosition: the target of the view (the flat stand-in map has no zoom, tilt or bearing). */
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
    }
}
