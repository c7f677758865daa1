/*
 * Holds a single name string with a getter and setter.
 */
package com.calvono.gantaskmanage.model;

public class TunnelExtendData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
