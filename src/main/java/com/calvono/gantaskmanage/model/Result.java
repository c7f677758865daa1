/*
 * Wraps a response of type T with an integer rtnCode and a message; it has the same shape as
 * LubanResult, but its code field is named rtnCode.
 */
package com.calvono.gantaskmanage.model;

public class Result<T> {
    private int rtnCode;
    private String msg;
    private T data;

    public int getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
