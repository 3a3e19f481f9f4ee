/*
 * Three independent flags for what an archive to tape job appends to the media: the data, the job
 * script and the catalog file. All start false and no combination is rejected.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import java.io.Serializable;

/**
 * What an archive to tape job appends to the media.
 */
public class SaveJobOption implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Clearing appendData leaves the other two flags as they are.
	 */
	private boolean appendData;
	private boolean appendJobScript;
	private boolean appendCatalogFile;

	public boolean isAppendData() {
		return appendData;
	}

	public void setAppendData(boolean appendData) {
		this.appendData = appendData;
	}

	public boolean isAppendJobScript() {
		return appendJobScript;
	}

	public void setAppendJobScript(boolean appendJobScript) {
		this.appendJobScript = appendJobScript;
	}

	public boolean isAppendCatalogFile() {
		return appendCatalogFile;
	}

	public void setAppendCatalogFile(boolean appendCatalogFile) {
		this.appendCatalogFile = appendCatalogFile;
	}
}
