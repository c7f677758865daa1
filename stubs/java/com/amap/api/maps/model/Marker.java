/*
 * Stand-in for AMap 3D map SDK's Marker: a marker added to the stand-in map, holding its options
 * and the object the app tags it with; remove() takes it off the map.
 */
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;
    private final View view;
    private Object object;

    public Marker(MarkerOptions options, List<Marker> owner, View view) {
        this.options = options;
        this.owner = owner;
        this.view = view;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }
}
