/*
 * Represents one node of an organisation tree. A node holds a hasChildren flag, a list of child
 * Org nodes and twelve string attributes such as id, parentId, name and levelCode. It implements
 * Parcelable so a whole subtree can pass between Android components. writeToParcel writes the flag
 * as a byte, then the children list, then the strings, and the Parcel constructor reads them back
 * in exactly that order. Children are written and rebuilt recursively through CREATOR.
 */
package com.calvono.gantaskmanage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Org implements Parcelable {
    private boolean hasChildren;
    private List<Org> children;
    private String buzType;
    private String levelCode;
    private String virtualed;
    private String id;
    private String sortedNum;
    private String epid;
    private String userId;
    private String parentId;
    private String multiOrgType;
    private String name;
    private String projectIds;
    private String sectionIds;

    /**
     * Reads in the same order writeToParcel writes. Adding, removing or reordering a field in one
     * method but not the other shifts every later read and corrupts the object. It is the only
     * declared constructor, so there is no no-argument constructor.
     */
    protected Org(Parcel in) {
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        hasChildren = in.readByte() != 0;
        // Builds each element with CREATOR, so every child runs this constructor in turn and the
        // subtree is rebuilt depth first.
        children = in.createTypedArrayList(CREATOR);
        buzType = in.readString();
        levelCode = in.readString();
        virtualed = in.readString();
        id = in.readString();
        sortedNum = in.readString();
        epid = in.readString();
        userId = in.readString();
        parentId = in.readString();
        multiOrgType = in.readString();
        name = in.readString();
        projectIds = in.readString();
        sectionIds = in.readString();
    }

    /**
     * Factory the framework uses to rebuild Org instances and arrays of them. Parcelable lookup
     * needs it to stay public, static, final and named CREATOR.
     */
    public static final Creator<Org> CREATOR = new Creator<Org>() {
        @Override
        public Org createFromParcel(Parcel in) {
            return new Org(in);
        }

        @Override
        public Org[] newArray(int size) {
            // Returns an array of nulls of the requested size; the framework fills it.
            return new Org[size];
        }
    };

    /**
     * hasChildren is stored apart from children, so nothing here keeps the flag in step with
     * whether the list is empty.
     */
    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public List<Org> getChildren() {
        return children;
    }

    public void setChildren(List<Org> children) {
        this.children = children;
    }

    public String getBuzType() {
        return buzType;
    }

    public void setBuzType(String buzType) {
        this.buzType = buzType;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getVirtualed() {
        return virtualed;
    }

    public void setVirtualed(String virtualed) {
        this.virtualed = virtualed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortedNum() {
        return sortedNum;
    }

    public void setSortedNum(String sortedNum) {
        this.sortedNum = sortedNum;
    }

    public String getEpid() {
        return epid;
    }

    public void setEpid(String epid) {
        this.epid = epid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getMultiOrgType() {
        return multiOrgType;
    }

    public void setMultiOrgType(String multiOrgType) {
        this.multiOrgType = multiOrgType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(String projectIds) {
        this.projectIds = projectIds;
    }

    public String getSectionIds() {
        return sectionIds;
    }

    public void setSectionIds(String sectionIds) {
        this.sectionIds = sectionIds;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasChildren ? 1 : 0));
        // Writes each child with its own writeToParcel, recursing through the whole subtree, so a
        // deep tree means deep recursion.
        dest.writeTypedList(children);
        dest.writeString(buzType);
        dest.writeString(levelCode);
        dest.writeString(virtualed);
        dest.writeString(id);
        dest.writeString(sortedNum);
        dest.writeString(epid);
        dest.writeString(userId);
        dest.writeString(parentId);
        dest.writeString(multiOrgType);
        dest.writeString(name);
        dest.writeString(projectIds);
        dest.writeString(sectionIds);
    }
}
