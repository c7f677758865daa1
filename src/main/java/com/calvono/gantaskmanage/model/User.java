/*
 * Collects a user's identity, session tokens and profile strings in one object: userId and id,
 * token and refreshToken, name, loginName, mobileNum, cardNum, headIcon and orgName. Every field
 * is a String with a plain getter and setter.
 */
package com.calvono.gantaskmanage.model;

public class User {
    /**
     * userId and id are separate fields that nothing here ties together, so code must read the one
     * it expects.
     */
    private String userId;
    /**
     * These two fields match those of RefreshToken, but updating one object does not change the
     * other.
     */
    private String token;
    private String refreshToken;
    private String id;
    private String name;
    private String loginName;
    private String mobileNum;
    private String cardNum;
    private String headIcon;
    private String orgName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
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

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
