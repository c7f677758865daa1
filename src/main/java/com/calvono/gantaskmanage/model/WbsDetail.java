/*
 * Bundles one WbsConstruct with a list of TunnelSensor devices and a list of WbsVideo entries
 * behind plain getters and setters. Nothing is initialised, so each field stays null until set,
 * and callers must check before iterating.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class WbsDetail {
    /**
     * Package-private rather than private, so code in the same package can reach these fields
     * without the setters.
     */
    WbsConstruct construct;
    List<TunnelSensor> deviceList;
    List<WbsVideo> videoList;

    public WbsConstruct getConstruct() {
        return construct;
    }

    public void setConstruct(WbsConstruct construct) {
        this.construct = construct;
    }

    public List<TunnelSensor> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<TunnelSensor> deviceList) {
        this.deviceList = deviceList;
    }

    public List<WbsVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<WbsVideo> videoList) {
        this.videoList = videoList;
    }
}
