/*
 * Places one item by latitude and longitude, identifies it by a string id, and classes it by an
 * integer structType.
 */
package com.calvono.gantaskmanage.model;

public class Structure {
    private String id;
    /**
     * Defaults to 0 when unset, and the shown code defines no named values for it.
     */
    private int structType;
    private double lat;
    private double lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStructType() {
        return structType;
    }

    public void setStructType(int structType) {
        this.structType = structType;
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
