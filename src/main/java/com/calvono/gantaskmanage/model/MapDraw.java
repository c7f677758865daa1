/*
 * Pairs an integer start and end with a TunnelExtendData object; the constructor fixes all three,
 * since the class offers getters but no setters.
 */
package com.calvono.gantaskmanage.model;

public class MapDraw {
    private int start;
    private int end;
    private TunnelExtendData tunnelExtendData;

    public MapDraw(int start, int end, TunnelExtendData tunnelExtendData) {
        this.start = start;
        this.end = end;
        this.tunnelExtendData = tunnelExtendData;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public TunnelExtendData getTunnelExtendData() {
        return tunnelExtendData;
    }
}
