/*
 * Builds a tree in which each node registers itself with its parent at construction time; children
 * can be reached only downward, because no parent reference is kept.
 */
package com.calvono.gantaskmanage.model;

import java.util.ArrayList;
import java.util.List;

public class Node {
    private String id;
    private String label;
    private String projectIds;
    private int deepLevel;
    private boolean expand;
    private List<Node> children = new ArrayList<>();

    /**
     * Passing null makes a root, and new Node(root, "A") raises root's child count by one. The
     * label can be set only here, and deepLevel is never derived from the parent, so it needs its
     * own setDeepLevel call.
     */
    public Node(Node parent, String label) {
        this.label = label;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public String getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(String projectIds) {
        this.projectIds = projectIds;
    }

    public int getDeepLevel() {
        return deepLevel;
    }

    public void setDeepLevel(int deepLevel) {
        this.deepLevel = deepLevel;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<Node> getChildren() {
        return children;
    }

    public int getChildCount() {
        return children.size();
    }
}
