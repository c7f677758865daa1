/*
 * Holds a single zh string with a getter and setter.
 */
package com.calvono.gantaskmanage.model;

public class TunnelMan {
    private String zh;

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }
}
