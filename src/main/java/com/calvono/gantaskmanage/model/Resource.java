/*
 * Describes one entry by name and alias, with an icon path, a redirect string, a description, a
 * help id and an originSysId, plus a scan flag. All accessors are plain reads and writes of the
 * fields.
 */
package com.calvono.gantaskmanage.model;

public class Resource {
    private String name;
    private String aliasName;
    private String iconPath;
    private String redirect;
    private String description;
    /**
     * Kept as a string id rather than a number.
     */
    private String helpId;
    private String originSysId;
    /**
     * A primitive boolean, so it reads false until setScan(true) is called, while the string
     * fields read null until set.
     */
    private boolean scan;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHelpId() {
        return helpId;
    }

    public void setHelpId(String helpId) {
        this.helpId = helpId;
    }

    public String getOriginSysId() {
        return originSysId;
    }

    public void setOriginSysId(String originSysId) {
        this.originSysId = originSysId;
    }

    public boolean isScan() {
        return scan;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }
}
