/*
 * Exposes a single openid string for reading only, because the class declares no setter.
 */
package com.calvono.gantaskmanage.model;

public class WxTokenResult {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
