/*
 * Tags one latitude and longitude point with a code string; the coordinates default to 0.0 and the
 * code to null until set.
 */
package com.calvono.gantaskmanage.model;

public class Section {
    private String code;
    private double lat;
    private double lng;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
