package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.model.ArchiveSourceFilterModel;

/**
 * One source folder of a file copy task: its path, whether files are copied or archived (moved),
 * and the filters that pick the files.
 */
public class FileCopyArchiveSourceInfoModel {
	private String sourcePath;
	private String displaySourcePath;
	/**
	 * A new source copies its files and does not archive them until a setter says otherwise.
	 */
	private Boolean archiveFiles = Boolean.FALSE;
	private Boolean copyFiles = Boolean.TRUE;
	private ArchiveSourceFilterModel[] archiveSourceFilters;

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public String getDispalySourcePath() {
		return displaySourcePath;
	}

	public void setDisplaySourcePath(String displaySourcePath) {
		this.displaySourcePath = displaySourcePath;
	}

	public Boolean getArchiveFiles() {
		return archiveFiles;
	}

	public void setArchiveFiles(Boolean archiveFiles) {
		this.archiveFiles = archiveFiles;
	}

	public Boolean getCopyFiles() {
		return copyFiles;
	}

	public void setCopyFiles(Boolean copyFiles) {
		this.copyFiles = copyFiles;
	}

	public ArchiveSourceFilterModel[] getArchiveSourceFilters() {
		return archiveSourceFilters;
	}

	public void setArchiveSourceFilters(ArchiveSourceFilterModel[] archiveSourceFilters) {
		this.archiveSourceFilters = archiveSourceFilters;
	}

	/**
	 * A source is configured once it has a path.
	 */
	public boolean IsArchiveSourceConfigured() {
		// A path of only whitespace counts as unset, so "  " gives false. Filters alone never make
		// a source configured.
		return sourcePath != null && sourcePath.trim().length() > 0;
	}
}
