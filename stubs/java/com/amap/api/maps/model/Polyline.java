/*
 * Stand-in for AMap 3D map SDK's Polyline: a line added to the stand-in map, with the id the map
 * gave it; remove() takes it off the map.
 */
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Polyline {
    private final String id;
    private final PolylineOptions options;
    private final List<Polyline> owner;
    private final View view;

    public Polyline(String id, PolylineOptions options, List<Polyline> owner, View view) {
        this.id = id;
        this.options = options;
        this.owner = owner;
        this.view = view;
    }

    public String getId() {
        return id;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        owner.remove(this);
        view.invalidate();
    }
}
