/*
 * Holds a pair of integer values, dStartZh and dEndZh, each 0 until its setter is called.
 */
package com.calvono.gantaskmanage.model;

public class ConstructGroundItem {
    private int dStartZh;
    private int dEndZh;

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
}
