/*
 * Holds the fields shown for one task entry: a task display name, creator, system and process
 * names, a creation time, a status and a statusName, and an action url. Every field is a String
 * with a plain getter and setter.
 */
package com.calvono.gantaskmanage.model;

public class Task {
    private String taskDisplayName;
    private String creatorName;
    private String systemName;
    private String processDisplayName;
    /**
     * Kept as text, so sorting by it or doing date arithmetic requires the caller to parse it
     * first.
     */
    private String createTime;
    /**
     * status and statusName are set independently, so nothing in this class keeps the two in step.
     */
    private String status;
    private String statusName;
    private String actionUrl;

    public String getTaskDisplayName() {
        return taskDisplayName;
    }

    public void setTaskDisplayName(String taskDisplayName) {
        this.taskDisplayName = taskDisplayName;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getProcessDisplayName() {
        return processDisplayName;
    }

    public void setProcessDisplayName(String processDisplayName) {
        this.processDisplayName = processDisplayName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
