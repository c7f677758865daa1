/*
 * Carries the state of one file upload. This covers the file's name, type, local path, size and
 * MD5 string, a token and key, a list of upload URLs, an int mode, an int offset, a finished flag
 * and a UUID string, plus headers and extra parameters kept as single strings. No method here
 * reads the file or checks one field against another. Any rule linking offset, fileSize and
 * finished belongs to the code that sets them.
 */
package com.calvono.gantaskmanage.model;

import java.util.ArrayList;

public class LubanFileUpload {
    private String fileType;
    private String fileName;
    private String token;
    private String key;
    /**
     * Stored by reference; the getter returns the same list, so edits made through it change this
     * object.
     */
    private ArrayList<String> uploadUrls;
    private int uploadMode;
    private String fileMd5;
    /**
     * fileSize is a long but offset is an int, so offset holds positions only up to
     * Integer.MAX_VALUE (2147483647).
     */
    private long fileSize;
    private int offset;
    private boolean finished;
    private String fileUUID;

    private String path;
    /**
     * headers and moreParams are single Strings, not maps. Any structure inside them is left to
     * the code that builds and reads them.
     */
    private String headers;
    private String moreParams;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getFileUUID() {
        return fileUUID;
    }

    public void setFileUUID(String fileUUID) {
        this.fileUUID = fileUUID;
    }

    public ArrayList<String> getUploadUrls() {
        return uploadUrls;
    }

    public void setUploadUrls(ArrayList<String> uploadUrls) {
        this.uploadUrls = uploadUrls;
    }

    public int getUploadMode() {
        return uploadMode;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getMoreParams() {
        return moreParams;
    }

    public void setMoreParams(String moreParams) {
        this.moreParams = moreParams;
    }

}
