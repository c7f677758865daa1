/*
 * Groups one project's map data into four lists: Section points, Structure points, a list of
 * LatLng values, and Construct entries that carry their own point lists. Each list stays null
 * until its setter runs, and each getter returns the stored list itself.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class ProjectGis {
    private List<Section> sectionList;
    private List<Structure> structureList;
    private List<LatLng> gisData;
    private List<Construct> constructList;

    public List<Section> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<Section> sectionList) {
        this.sectionList = sectionList;
    }

    public List<Structure> getStructureList() {
        return structureList;
    }

    public void setStructureList(List<Structure> structureList) {
        this.structureList = structureList;
    }

    public List<LatLng> getGisData() {
        return gisData;
    }

    public void setGisData(List<LatLng> gisData) {
        this.gisData = gisData;
    }

    public List<Construct> getConstructList() {
        return constructList;
    }

    public void setConstructList(List<Construct> constructList) {
        this.constructList = constructList;
    }
}
