/*
 * Plain holder for one client entry: a route URL, a class name and a package name, plus a
 * description, an int type, a URI and an icon string. Every field starts as null or zero and
 * changes only through its setter. Nothing here checks or parses a value, so callers must handle
 * nulls themselves.
 */
package com.calvono.gantaskmanage.model;

public class Client {

    private String routeUrl;
    private String className;
    private String packageName;
    private String clientcescription;
    /**
     * Int type code with no values defined here; its meaning lies with the code that reads it.
     */
    private int clienttype;
    private String clienturi;
    private String clienticon;

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClientcescription() {
        return clientcescription;
    }

    public void setClientcescription(String clientcescription) {
        this.clientcescription = clientcescription;
    }

    public int getClienttype() {
        return clienttype;
    }

    public void setClienttype(int clienttype) {
        this.clienttype = clienttype;
    }

    public String getClienturi() {
        return clienturi;
    }

    public void setClienturi(String clienturi) {
        this.clienturi = clienturi;
    }

    public String getClienticon() {
        return clienticon;
    }

    public void setClienticon(String clienticon) {
        this.clienticon = clienticon;
    }
}
