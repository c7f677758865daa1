/*
 * Holds a token string alongside a success field; success is a String rather than a boolean, so
 * callers compare text.
 */
package com.calvono.gantaskmanage.model;

public class ThirdToken {
    private String success;
    private String token;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
