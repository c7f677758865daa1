/*
 * Bundles a User, a String-to-String map named orgProjIdMap and a list of Org trees. The accessors
 * store and return these objects by reference.
 */
package com.calvono.gantaskmanage.model;

import java.util.HashMap;
import java.util.List;

public class OrgData {
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private User user;


    public HashMap<String, String> getOrgProjIdMap() {
        return orgProjIdMap;
    }

    public void setOrgProjIdMap(HashMap<String, String> orgProjIdMap) {
        this.orgProjIdMap = orgProjIdMap;
    }

    /**
     * Declared as HashMap, so the setter accepts only HashMap instances, and the getter exposes
     * the map for direct edits.
     */
    private HashMap<String, String> orgProjIdMap;


    public List<Org> getOrgListTree() {
        return orgListTree;
    }

    public void setOrgListTree(List<Org> orgListTree) {
        this.orgListTree = orgListTree;
    }

    private List<Org> orgListTree;
}
