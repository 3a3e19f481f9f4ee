/*
 * Describes one file to download: its source URL, the local path to write it to and its size, plus
 * a second URL and size kept in the mD5 fields.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import java.io.Serializable;

public class UpdateDownloadFile implements Serializable {
	private static final long serialVersionUID = 1L;

	private String downloadUrl;
	private String localPath;
	/**
	 * Sizes are long, so values above int's limit of about 2 GB still fit. Both sizes read as 0
	 * until set.
	 */
	private long fileSize;
	private String mD5FileUrl;
	private long md5FileSize;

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

	/**
	 * The bean property is named MD5FileUrl, because a name whose first two letters are capitals
	 * keeps its case, while getMd5FileSize gives md5FileSize.
	 */
	public String getMD5FileUrl() {
		return mD5FileUrl;
	}

	public void setMD5FileUrl(String mD5FileUrl) {
		this.mD5FileUrl = mD5FileUrl;
	}

	public long getMd5FileSize() {
		return md5FileSize;
	}

	public void setMd5FileSize(long md5FileSize) {
		this.md5FileSize = md5FileSize;
	}
}
