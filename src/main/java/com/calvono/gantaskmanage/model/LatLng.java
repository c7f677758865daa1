/*
 * Holds a longitude and latitude pair as boxed Doubles, so either can be null until set.
 */
package com.calvono.gantaskmanage.model;

public class LatLng {
    private Double gdlng;
    private Double gdlat;

    public Double getGdlng() {
        return gdlng;
    }

    public void setGdlng(Double gdlng) {
        this.gdlng = gdlng;
    }

    public Double getGdlat() {
        return gdlat;
    }

    public void setGdlat(Double gdlat) {
        this.gdlat = gdlat;
    }
}
