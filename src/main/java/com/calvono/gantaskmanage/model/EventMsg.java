/*
 * Bundles an integer type with optional id, name and msg strings; the public constants define nine
 * distinct type codes, numbered 1 through 9.
 */
package com.calvono.gantaskmanage.model;

public class EventMsg {
    public static final int TYPE_NOT_ACTIVE = 1;
    public static final int TYPE_TOKEN_LOGOUT = 2;
    public static final int TYPE_TRY_GET_NEW_TOKEN = 3;
    public static final int TYPE_TOKEN_INVALID = 4;
    public static final int TYPE_REFRESH_TOKEN = 5;
    public static final int TYPE_REFRESH_TASK = 6;
    public static final int TYPE_CHANGE_ORG = 7;
    public static final int TYPE_CHANGE_HELP_STATE = 8;
    public static final int TYPE_TO_DAIBAN = 9;

    /**
     * Starts at 0, which matches none of the constants, so a message whose type was never set
     * falls into no named category.
     */
    private int type;
    private String id;
    private String name;
    private String msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
