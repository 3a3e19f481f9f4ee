package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;

import java.io.Serializable;

/**
 * A file copy task of a plan: its configuration, the plan task id and whether it copies from a
 * backup or a replication task.
 */
public class FileCopySettingWrapper implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Same two sources as ArchiveToTapeSettingsWrapper.ArchiveToTapeSourceType, yet a separate
	 * type, so values do not assign across; both serialize by constant name.
	 */
	public enum FileCopySourceType {
		BackUp,
		RPS
	}

	/**
	 * Configuration, taskId and source type all start null.
	 */
	private ArchiveConfiguration archiveConfiguration;
	private String taskId;
	private FileCopySourceType fileCopySourceType;

	public ArchiveConfiguration getArchiveConfiguration() {
		return archiveConfiguration;
	}

	public void setArchiveConfiguration(ArchiveConfiguration archiveConfiguration) {
		this.archiveConfiguration = archiveConfiguration;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public FileCopySourceType getFileCopySourceType() {
		return fileCopySourceType;
	}

	public void setFileCopySourceType(FileCopySourceType fileCopySourceType) {
		this.fileCopySourceType = fileCopySourceType;
	}
}
