/*
 * Data holder combining an int holeType with a BridgeHInstance and a BridgeObjExtend, both null
 * until set. The hInstance accessors keep the lowercase h, as gethInstance and sethInstance.
 */
package com.calvono.gantaskmanage.model;

public class BridgeStructure {
    private int holeType;
    private BridgeHInstance hInstance;
    private BridgeObjExtend objExtend;

    public int getHoleType() {
        return holeType;
    }

    public void setHoleType(int holeType) {
        this.holeType = holeType;
    }

    public BridgeHInstance gethInstance() {
        return hInstance;
    }

    public void sethInstance(BridgeHInstance hInstance) {
        this.hInstance = hInstance;
    }

    public BridgeObjExtend getObjExtend() {
        return objExtend;
    }

    public void setObjExtend(BridgeObjExtend objExtend) {
        this.objExtend = objExtend;
    }
}
