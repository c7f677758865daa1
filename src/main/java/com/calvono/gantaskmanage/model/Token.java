/*
 * Holds two token strings. The LuBanToken setter assigns the capitalised field directly, since its
 * parameter name differs in case.
 */
package com.calvono.gantaskmanage.model;

public class Token {
    private String LuBanToken;
    private String ssoToken;

    public String getLuBanToken() {
        return LuBanToken;
    }

    public void setLuBanToken(String luBanToken) {
        LuBanToken = luBanToken;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }
}
