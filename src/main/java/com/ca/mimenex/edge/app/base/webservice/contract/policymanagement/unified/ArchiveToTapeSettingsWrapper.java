package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import java.io.Serializable;

/**
 * An archive to tape task of a plan: its settings, the plan task id, the id of the archive on the
 * tape server and whether it copies from a backup or a replication task.
 */
public class ArchiveToTapeSettingsWrapper implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Constants serialize by name; renaming one breaks reading earlier serialized wrappers.
	 */
	public enum ArchiveToTapeSourceType {
		BackUp,
		RPS
	}

	/**
	 * The settings start null here, unlike the nested parts inside ArchiveToTapeSettings.
	 */
	private ArchiveToTapeSettings archiveToTapeSettings;
	/**
	 * taskId and archiveToTapeUUID are separate keys; both are null in a new wrapper and nothing
	 * here links them.
	 */
	private String taskId;
	private String archiveToTapeUUID;
	private ArchiveToTapeSourceType archiveToTapeSourceType;

	public ArchiveToTapeSettings getArchiveToTapeSettings() {
		return archiveToTapeSettings;
	}

	public void setArchiveToTapeSettings(ArchiveToTapeSettings archiveToTapeSettings) {
		this.archiveToTapeSettings = archiveToTapeSettings;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getArchiveToTapeUUID() {
		return archiveToTapeUUID;
	}

	public void setArchiveToTapeUUID(String archiveToTapeUUID) {
		this.archiveToTapeUUID = archiveToTapeUUID;
	}

	public ArchiveToTapeSourceType getArchiveToTapeSourceType() {
		return archiveToTapeSourceType;
	}

	public void setArchiveToTapeSourceType(ArchiveToTapeSourceType archiveToTapeSourceType) {
		this.archiveToTapeSourceType = archiveToTapeSourceType;
	}
}
