/*
 * Carries a start and end zh in two forms: as Strings (startZh, endZh) and as ints (dStartZh,
 * dEndZh), plus an int total. Each form has its own setter and nothing here derives one from the
 * other, so callers must set both.
 */
package com.calvono.gantaskmanage.model;

public class BridgeHInstance {
    private int dEndZh;
    private int total;
    private int dStartZh;
    private String startZh;
    private String endZh;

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
