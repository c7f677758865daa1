/*
 * Describes one version entry by a versionNo, remarks, a download url and a file size, all held as
 * strings with plain accessors.
 */
package com.calvono.gantaskmanage.model;

public class Version {
    private String versionNo;
    private String remarks;
    /**
     * Held as a String here, unlike the long size in FileMap, so arithmetic on it requires parsing
     * first.
     */
    private String fileSize;
    private String downloadUrl;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
