/*
 * Wraps an OrgData payload together with a message, an int return code and a success flag. The
 * getters read the private fields, and setData stores the payload.
 */
package com.calvono.gantaskmanage.model;

public class OrgDataResult {
    public void setMsg(String msg) {
    }

    public void setSuccess(boolean success) {
    }

    public void setRtnCode(int rtnCode) {
    }

    public String getMsg() {
        return msg;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns null until setData is called, so callers check it before reading the user or the
     * trees.
     */
    public OrgData getData() {
        return data;
    }

    public void setData(OrgData data) {
        this.data = data;
    }

    private String msg;
    private int rtnCode;
    private boolean success;
    private OrgData data;
}
