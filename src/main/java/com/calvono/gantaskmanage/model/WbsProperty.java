/*
 * Pairs a wbsProperty string with an int total, which stays zero until setTotal is called.
 */
package com.calvono.gantaskmanage.model;

public class WbsProperty {
    private String wbsProperty;
    private int total;

    public String getWbsProperty() {
        return wbsProperty;
    }

    public void setWbsProperty(String wbsProperty) {
        this.wbsProperty = wbsProperty;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
