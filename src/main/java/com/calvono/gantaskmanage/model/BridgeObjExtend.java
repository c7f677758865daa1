/*
 * Pairs a pier count with a list of BridgeSpan entries. The setter stores the caller's list
 * reference, so later edits to that list show up here.
 */
package com.calvono.gantaskmanage.model;

import java.util.ArrayList;

public class BridgeObjExtend {
    private int pierNum;
    ArrayList<BridgeSpan> spans;

    public ArrayList<BridgeSpan> getSpans() {
        return spans;
    }

    public void setSpans(ArrayList<BridgeSpan> spans) {
        this.spans = spans;
    }

    public int getPierNum() {
        return pierNum;
    }

    public void setPierNum(int pierNum) {
        this.pierNum = pierNum;
    }
}
