package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

/**
 * Kinds of task in the plan wizard, in the order a plan lists them.
 */
public enum TaskType {
	/**
	 * UnifiedPolicy.toTaskOrder sends every constant it does not list to ArchiveToTape, so a new
	 * constant here needs its own case there.
	 */
	BackUP,
	VSphereBackUP,
	LinuxBackUP,
	Replication,
	MspServerReplication,
	MspClientReplication,
	Conversion,
	RemoteConversion,
	RemoteConversionForRHA,
	FileCopy,
	FILE_ARCHIVE,
	CopyRecoveryPoints,
	AgentInstallation,
	ArchiveToTape;

	/**
	 * @return true for every virtual standby (conversion) task, local or remote
	 */
	public boolean isConversionTask() {
		// Any type added to isRemoteConversionTask also counts here.
		return this == Conversion || isRemoteConversionTask();
	}

	/**
	 * @return true for conversion tasks that run on a remote site
	 */
	public boolean isRemoteConversionTask() {
		return this == RemoteConversion || this == RemoteConversionForRHA;
	}

}
