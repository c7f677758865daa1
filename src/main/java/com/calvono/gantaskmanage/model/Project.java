/*
 * Describes a project by id and name, attaches its ProjectGis map data, and carries a choose flag
 * that stays false until setChoose(true) is called.
 */
package com.calvono.gantaskmanage.model;

public class Project {
    private String id;
    private String name;
    /**
     * Null until set, so code reading map data has to check it first.
     */
    private ProjectGis projectGis;
    private boolean choose;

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

    public ProjectGis getProjectGis() {
        return projectGis;
    }

    public void setProjectGis(ProjectGis projectGis) {
        this.projectGis = projectGis;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
