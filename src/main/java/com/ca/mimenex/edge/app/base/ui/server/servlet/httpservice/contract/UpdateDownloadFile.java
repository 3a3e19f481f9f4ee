/*
 * Pairs one download with its MD5 file: each has a URL and a size, and the download also has a
 * local path. JAXB binds the five fields directly.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A file a gateway downloads to update itself, with the MD5 file that checks it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UpdateDownloadFile {

    private String downloadUrl;
    private String localPath;
    private long fileSize;
    /**
     * With field access the XML element is named md5FileUrl after the field, even though the
     * accessors are spelled getMD5FileUrl and setMD5FileUrl. Renaming the field changes the XML;
     * renaming the accessors does not.
     */
    private String md5FileUrl;
    private long md5FileSize;

    public UpdateDownloadFile() {
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMD5FileUrl() {
        return md5FileUrl;
    }

    public void setMD5FileUrl(String md5FileUrl) {
        this.md5FileUrl = md5FileUrl;
    }

    public long getMd5FileSize() {
        return md5FileSize;
    }

    public void setMd5FileSize(long md5FileSize) {
        this.md5FileSize = md5FileSize;
    }
}
