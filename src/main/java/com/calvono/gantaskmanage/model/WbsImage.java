/*
 * Describes one image entry by id, name, picture url and creation time, all strings with plain
 * getters and setters.
 */
package com.calvono.gantaskmanage.model;

public class WbsImage {
    private String id;
    private String name;
    private String picUrl;
    /**
     * Held as text, so ordering by time requires the caller to parse it first.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
