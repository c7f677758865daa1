/*
 * Forms a tree of WBSStructure nodes through the childs list, and each node carries an id, a name,
 * a sectionName and a wbsName.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class WBSStructure {
    private String id;
    private String name;
    private String sectionName;
    private String wbsName;
    /**
     * Kept as a string rather than a boolean, so leaf tests compare text.
     */
    private String isLeaf;
    /**
     * Null until set, unlike the list in Node, so code that walks the tree must treat null the
     * same as having no children.
     */
    private List<WBSStructure> childs;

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

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getWbsName() {
        return wbsName;
    }

    public void setWbsName(String wbsName) {
        this.wbsName = wbsName;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public List<WBSStructure> getChilds() {
        return childs;
    }

    public void setChilds(List<WBSStructure> childs) {
        this.childs = childs;
    }
}
