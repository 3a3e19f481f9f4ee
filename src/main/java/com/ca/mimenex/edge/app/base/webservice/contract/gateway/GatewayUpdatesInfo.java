/*
 * Update details for a gateway: the console's version, a list of files to download and three path
 * strings, held as given with no checks.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import com.ca.mimenex.edge.app.base.webservice.contract.common.Version;
import java.io.Serializable;
import java.util.List;

public class GatewayUpdatesInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Version consoleVersion;
	/**
	 * The list is stored and returned by reference, not copied, so edits through either side show
	 * in both; null until set.
	 */
	private List<UpdateDownloadFile> updateFiles;
	/**
	 * Paths are plain strings with no format or existence check.
	 */
	private String gmPackagePath;
	private String updatePackagePath;
	private String pathOfInstallUpdatesExe;

	public Version getConsoleVersion() {
		return consoleVersion;
	}

	public void setConsoleVersion(Version consoleVersion) {
		this.consoleVersion = consoleVersion;
	}

	public List<UpdateDownloadFile> getUpdateFiles() {
		return updateFiles;
	}

	public void setUpdateFiles(List<UpdateDownloadFile> updateFiles) {
		this.updateFiles = updateFiles;
	}

	public String getGmPackagePath() {
		return gmPackagePath;
	}

	public void setGmPackagePath(String gmPackagePath) {
		this.gmPackagePath = gmPackagePath;
	}

	public String getUpdatePackagePath() {
		return updatePackagePath;
	}

	public void setUpdatePackagePath(String updatePackagePath) {
		this.updatePackagePath = updatePackagePath;
	}

	public String getPathOfInstallUpdatesExe() {
		return pathOfInstallUpdatesExe;
	}

	public void setPathOfInstallUpdatesExe(String pathOfInstallUpdatesExe) {
		this.pathOfInstallUpdatesExe = pathOfInstallUpdatesExe;
	}
}
