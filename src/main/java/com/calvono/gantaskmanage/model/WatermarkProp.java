/*
 * Gathers text fields in one object: a headerText, a renderTextList of lines, a realName, a time
 * and a type, all held as strings.
 */
package com.calvono.gantaskmanage.model;

import java.util.List;

public class WatermarkProp {
    private String headerText;
    /**
     * Null until set, and the getter returns the stored list, so any change made to that list
     * shows up for every holder of this object.
     */
    private List<String> renderTextList;
    private String realName;
    private String time;
    private String type;

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public List<String> getRenderTextList() {
        return renderTextList;
    }

    public void setRenderTextList(List<String> renderTextList) {
        this.renderTextList = renderTextList;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
