/*
 * Stand-in for AMap 3D map SDK's UiSettings. The stand-in map view draws no controls, so the
 * setting is only kept.
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
