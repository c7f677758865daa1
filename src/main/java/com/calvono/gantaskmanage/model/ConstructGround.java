/*
 * Describes one section: a name, an int start and end zh, start and end area strings, and five
 * separate lists of ConstructGroundItem entries. Each list is stored and returned by reference, so
 * changes a caller makes through a getter show up in this object.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class ConstructGround {
    private String sectionName;
    /**
     * Held as an int here, while ConstructTunnel and BridgeHInstance keep startZh as a String and
     * a separate int dStartZh.
     */
    private int startZh;
    private int endZh;
    private String startArea;
    private String endArea;

    /**
     * djcs, lts, jcs, mcs and lcs share one item type and differ only in which field holds them.
     * Any of them stays null until its setter is called, so callers must check before iterating.
     */
    private List<ConstructGroundItem> djcs;
    private List<ConstructGroundItem> lts;
    private List<ConstructGroundItem> jcs;
    private List<ConstructGroundItem> mcs;
    private List<ConstructGroundItem> lcs;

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

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getStartZh() {
        return startZh;
    }

    public void setStartZh(int startZh) {
        this.startZh = startZh;
    }

    public int getEndZh() {
        return endZh;
    }

    public void setEndZh(int endZh) {
        this.endZh = endZh;
    }

    public List<ConstructGroundItem> getDjcs() {
        return djcs;
    }

    public void setDjcs(List<ConstructGroundItem> djcs) {
        this.djcs = djcs;
    }

    public List<ConstructGroundItem> getLts() {
        return lts;
    }

    public void setLts(List<ConstructGroundItem> lts) {
        this.lts = lts;
    }

    public List<ConstructGroundItem> getJcs() {
        return jcs;
    }

    public void setJcs(List<ConstructGroundItem> jcs) {
        this.jcs = jcs;
    }

    public List<ConstructGroundItem> getMcs() {
        return mcs;
    }

    public void setMcs(List<ConstructGroundItem> mcs) {
        this.mcs = mcs;
    }

    public List<ConstructGroundItem> getLcs() {
        return lcs;
    }

    public void setLcs(List<ConstructGroundItem> lcs) {
        this.lcs = lcs;
    }
}
