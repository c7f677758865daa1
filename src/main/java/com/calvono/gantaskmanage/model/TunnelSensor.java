/*
 * Describes one sensor record by a string id, integer typeCode and posType, a zh string and a
 * deviceSN string. Unlike TunnelProcess, this class keeps zh as a string, so comparing it with
 * integer ranges needs a conversion first.
 */
package com.calvono.gantaskmanage.model;

public class TunnelSensor {
    private String id;
    private int typeCode;
    private int posType;
    private String zh;
    private String deviceSN;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getPosType() {
        return posType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }
}
