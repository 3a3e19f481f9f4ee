/*
 * Describes one archive source as a path, a separate display path, two flags and an array of
 * filter entries.
 */
package com.ca.arcflash.webservice.data.archive;

import java.io.Serializable;

public class ArchiveSourceInfoConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the getter returns the stored array itself, so changes to its elements or
	 * slots show through every holder of this object.
	 */
	private ArchiveSourceFiltersConfiguration[] archiveSourceFiltersConfig;
	/**
	 * Kept apart from strSourcePath with nothing derived between them, so changing one leaves the
	 * other as it was.
	 */
	private String strDisplaySourcePath;
	private String strSourcePath;
	/**
	 * The two flags are independent; both may be true, or both false.
	 */
	private boolean bArchiveFiles;
	private boolean bCopyFiles;

	public ArchiveSourceFiltersConfiguration[] getArchiveSourceFiltersConfig() {
		return archiveSourceFiltersConfig;
	}

	public void setArchiveSourceFiltersConfig(ArchiveSourceFiltersConfiguration[] archiveSourceFiltersConfig) {
		this.archiveSourceFiltersConfig = archiveSourceFiltersConfig;
	}

	public String getStrDisplaySourcePath() {
		return strDisplaySourcePath;
	}

	public void setStrDisplaySourcePath(String strDisplaySourcePath) {
		this.strDisplaySourcePath = strDisplaySourcePath;
	}

	public String getStrSourcePath() {
		return strSourcePath;
	}

	public void setStrSourcePath(String strSourcePath) {
		this.strSourcePath = strSourcePath;
	}

	public boolean isbArchiveFiles() {
		return bArchiveFiles;
	}

	public void setbArchiveFiles(boolean bArchiveFiles) {
		this.bArchiveFiles = bArchiveFiles;
	}

	public boolean isbCopyFiles() {
		return bCopyFiles;
	}

	public void setbCopyFiles(boolean bCopyFiles) {
		this.bCopyFiles = bCopyFiles;
	}
}
