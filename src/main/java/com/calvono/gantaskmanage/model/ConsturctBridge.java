/*
 * Describes one bridge: start and end areas, a list of TunnelSensor locations, a list of
 * TunnelStructImage images and a BridgeStructure. It reuses the tunnel sensor and image types for
 * its lists.
 */
package com.calvono.gantaskmanage.model;

import java.util.ArrayList;

public class ConsturctBridge {
    private String startArea;
    private String endArea;
    /**
     * Typed as ArrayList rather than List, so the setter accepts only ArrayList instances.
     * TunnelData holds the same element types as plain List.
     */
    private ArrayList<TunnelSensor> structLocationList;
    private ArrayList<TunnelStructImage> structImages;
    private BridgeStructure structure; //;桥梁结构信息

    public String getStartArea() {
        return startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getEndArea() {
        return endArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public ArrayList<TunnelSensor> getStructLocationList() {
        return structLocationList;
    }

    public void setStructLocationList(ArrayList<TunnelSensor> structLocationList) {
        this.structLocationList = structLocationList;
    }

    public ArrayList<TunnelStructImage> getStructImages() {
        return structImages;
    }

    public void setStructImages(ArrayList<TunnelStructImage> structImages) {
        this.structImages = structImages;
    }

    public BridgeStructure getStructure() {
        return structure;
    }

    public void setStructure(BridgeStructure structure) {
        this.structure = structure;
    }
}
