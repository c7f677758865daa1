/*
 * Holds two strings, origin and thumb, each with a getter and setter and both null until assigned.
 */
package com.calvono.gantaskmanage.model;

public class LubanUUID {
    private String origin;
    private String thumb;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
