/*
 * Plain data holder for four values: the strings km and m, a double spanLen and an int value, each
 * with a getter and setter. Numbers default to zero.
 */
package com.calvono.gantaskmanage.model;

public class BridgeSpan {
    private String km;
    private String m;
    private double spanLen;
    private int value;

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public double getSpanLen() {
        return spanLen;
    }

    public void setSpanLen(double spanLen) {
        this.spanLen = spanLen;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
