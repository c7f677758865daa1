/*
 * Stand-in for AMap 3D map SDK's UiSettings. The stand-in map view draws no controls, so the
 * setting does nothing.
 */
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
