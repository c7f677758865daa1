/*
 * Stand-in for AMap 3D map SDK's MyLocationStyle. The stand-in map view has no my-location layer,
 * so the style does nothing.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
