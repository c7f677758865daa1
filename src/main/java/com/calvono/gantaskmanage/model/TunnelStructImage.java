/*
 * Links a picUrl to a record id and a zh string; all three fields are strings and stay null until
 * set through their setters.
 */
package com.calvono.gantaskmanage.model;

public class TunnelStructImage {
    private String id;
    private String zh;
    private String picUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
