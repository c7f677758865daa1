/*
 * Describes a file by an md5 string, a name and a size held as a long, each readable and writable
 * through accessors.
 */
package com.calvono.gantaskmanage.model;

public class FileMap {
    private String md5;
    private String name;
    private long fileSize;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
