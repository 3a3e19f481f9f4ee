package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;

/**
 * What a folder browse works on: the host to browse, the selected folder and file, and whether
 * files are listed besides folders.
 */
public class BrowseContext {

	/**
	 * Null until set. A browse needs it to know which host to reach.
	 */
	private HostConnectInfo hostInfo;
	private String folderName;
	private String fileName;
	/**
	 * Defaults to false, so a browse lists folders only unless this is turned on.
	 */
	private boolean showFiles;

	public HostConnectInfo getHostInfo() {
		return hostInfo;
	}

	public void setHostInfo(HostConnectInfo hostInfo) {
		this.hostInfo = hostInfo;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isShowFiles() {
		return showFiles;
	}

	public void setShowFiles(boolean showFiles) {
		this.showFiles = showFiles;
	}

}
