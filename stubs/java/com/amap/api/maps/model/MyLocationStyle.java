/*
 * Stand-in for AMap 3D map SDK's MyLocationStyle. The stand-in map view has no my-location layer,
 * so the style is only kept.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
