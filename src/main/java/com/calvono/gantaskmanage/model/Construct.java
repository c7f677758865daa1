/*
 * Carries a section id, a work area string and a list of GisData points, exposed through plain
 * getters and setters.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class Construct {
    private String sectionId;
    private String workArea;
    /**
     * Stays null until set, and the getter returns the stored list itself.
     */
    private List<GisData> gisData;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public List<GisData> getGisData() {
        return gisData;
    }

    public void setGisData(List<GisData> gisData) {
        this.gisData = gisData;
    }
}
