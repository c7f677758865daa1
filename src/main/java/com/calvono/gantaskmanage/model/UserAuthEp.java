package com.calvono.gantaskmanage.model;

public class UserAuthEp {
    private String epid;
    private String epName;

    public String getEpid() {
        return epid;
    }

    public void setEpid(String epid) {
        this.epid = epid;
    }

    public String getEpName() {
        return epName;
    }

    public void setEpName(String epName) {
        this.epName = epName;
    }
}
