/*
 * Groups four lists, and ConstructTunnel holds one such group per entry. The lists are sensor
 * locations, TunnelProcess hole data, TunnelMan entries and structure images. The fields are
 * package-private, so code in this package can reach them without the getters. Each setter keeps
 * the caller's list reference.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class TunnelData {
    /**
     * Typed as List here, while ConsturctBridge holds the same element type as ArrayList.
     */
    List<TunnelSensor> structLocationList;
    List<TunnelProcess> holeData;
    List<TunnelMan> tunnelMan;
    List<TunnelStructImage> structImages;

    public List<TunnelProcess> getHoleData() {
        return holeData;
    }

    public void setHoleData(List<TunnelProcess> holeData) {
        this.holeData = holeData;
    }

    public List<TunnelSensor> getStructLocationList() {
        return structLocationList;
    }

    public void setStructLocationList(List<TunnelSensor> structLocationList) {
        this.structLocationList = structLocationList;
    }

    public List<TunnelMan> getTunnelMan() {
        return tunnelMan;
    }

    public void setTunnelMan(List<TunnelMan> tunnelMan) {
        this.tunnelMan = tunnelMan;
    }

    public List<TunnelStructImage> getStructImages() {
        return structImages;
    }

    public void setStructImages(List<TunnelStructImage> structImages) {
        this.structImages = structImages;
    }
}
