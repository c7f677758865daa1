/*
 * Holds a user's main org id and name, a mainProjectIds string, a User and a list of Org trees.
 * The fields sit beside their accessors and carry no logic, and every value stays null until its
 * setter is called.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class UserData {
    private String mainOrgId;

    public String getMainOrgId() {
        return mainOrgId;
    }

    public void setMainOrgId(String mainOrgId) {
        this.mainOrgId = mainOrgId;
    }

    public String getMainOrgName() {
        return mainOrgName;
    }

    public void setMainOrgName(String mainOrgName) {
        this.mainOrgName = mainOrgName;
    }

    public String getMainProjectIds() {
        return mainProjectIds;
    }

    public void setMainProjectIds(String mainProjectIds) {
        this.mainProjectIds = mainProjectIds;
    }

    private String mainOrgName;
    /**
     * Kept as a single String rather than a list; nothing here splits or checks it.
     */
    private String mainProjectIds;

    /**
     * Uses the same Org type as OrgData's orgListTree, so a tree from either holder can be
     * parcelled the same way.
     */
    private List<Org> orgListTree;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private User user;


    public List<Org> getOrgListTree() {
        return orgListTree;
    }

    public void setOrgListTree(List<Org> orgListTree) {
        this.orgListTree = orgListTree;
    }


}
