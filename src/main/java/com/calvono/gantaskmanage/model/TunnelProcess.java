/*
 * Describes one item by an integer itemType, an integer range from dStartZh to dEndZh, and an
 * extendData string; the integers default to 0 and the string to null.
 */
package com.calvono.gantaskmanage.model;

public class TunnelProcess {
    private int itemType;
    private int dStartZh;
    private int dEndZh;
    /**
     * Stored as raw text, not as a TunnelExtendData object.
     */
    private String extendData;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getdStartZh() {
        return dStartZh;
    }

    public void setdStartZh(int dStartZh) {
        this.dStartZh = dStartZh;
    }

    public int getdEndZh() {
        return dEndZh;
    }

    public void setdEndZh(int dEndZh) {
        this.dEndZh = dEndZh;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }
}
