/*
 * Describes one tunnel range: start and end zh as Strings and as ints, a total, start and end
 * areas, a TunnelStructure and a list of TunnelData. The fields are declared among the accessors,
 * but all are private, with a plain getter and setter each.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class ConstructTunnel {
    public int getdEndZh() {
        return dEndZh;
    }

    public void setdEndZh(int dEndZh) {
        this.dEndZh = dEndZh;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getdStartZh() {
        return dStartZh;
    }

    public void setdStartZh(int dStartZh) {
        this.dStartZh = dStartZh;
    }

    /**
     * String form of the start zh. dStartZh holds an int form and is set on its own, so the two
     * can disagree if a caller updates only one.
     */
    private String startZh;

    private String endZh;
    private int total;
    private int dStartZh;
    private int dEndZh;
    private String startArea;
    private String endArea;

    public TunnelStructure getStructure() {
        return structure;
    }

    public void setStructure(TunnelStructure structure) {
        this.structure = structure;
    }

    private TunnelStructure structure;
    /**
     * Each TunnelData entry groups its own sensor, hole-data, people and image lists. The list
     * stays null until setTunnelData is called.
     */
    private List<TunnelData> tunnelData;

    public List<TunnelData> getTunnelData() {
        return tunnelData;
    }

    public void setTunnelData(List<TunnelData> tunnelData) {
        this.tunnelData = tunnelData;
    }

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

    public String getStartZh() {
        return startZh;
    }

    public void setStartZh(String startZh) {
        this.startZh = startZh;
    }

    public String getEndZh() {
        return endZh;
    }

    public void setEndZh(String endZh) {
        this.endZh = endZh;
    }


}
