/*
 * Carries the state of one running job as named properties of a GXT model, read by getters and
 * filled by setters that share each string key. Most getters return boxed types and give null for
 * a key that was never set; only getRunningServerId and isRunningOnRPS fill in 0 and false. The
 * phase constants are long values for comparing with getJobPhase.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A running job as the job monitor windows show it.
 */
public class JobMonitorModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	/**
	 * Writing getJobPhase() == one of these unboxes the Long and throws NullPointerException when
	 * no phase was set, so check for null first.
	 */
	public static final long PHASE_BACKUP_PHASE_START_BACKUP = 0x01;
	public static final long PHASE_BACKUP_PHASE_TAKING_SNAPSHOT = 0x02;
	public static final long PHASE_BACKUP_PHASE_CREATING_VIRTUAL_DISKS = 0x03;
	/**
	 * This constant is written in decimal, 20, while the others are hex; 0x28 is 40, so
	 * numerically it falls between 0x03 and the job-end value.
	 */
	public static final long PHASE_CANCELING = 20;
	public static final long PHASE_BACKUP_PHASE_JOB_END = 0x28;

	public Long getID() {
		return get("ID");
	}

	public void setID(Long ID) {
		set("ID", ID);
	}

	/**
	 * Job type, status, phase and method are all nullable Longs. A value put with set("jobType",
	 * someInt) directly would be an Integer, and the cast to Long here would then fail.
	 */
	public Long getJobType() {
		return get("jobType");
	}

	public void setJobType(Long jobType) {
		set("jobType", jobType);
	}

	public Long getJobStatus() {
		return get("jobStatus");
	}

	public void setJobStatus(Long jobStatus) {
		set("jobStatus", jobStatus);
	}

	public Long getJobPhase() {
		return get("jobPhase");
	}

	public void setJobPhase(Long jobPhase) {
		set("jobPhase", jobPhase);
	}

	public Long getJobMethod() {
		return get("jobMethod");
	}

	public void setJobMethod(Long jobMethod) {
		set("jobMethod", jobMethod);
	}

	public Long getProgress() {
		return get("progress");
	}

	public void setProgress(Long progress) {
		set("progress", progress);
	}

	public Long getStartTime() {
		return get("startTime");
	}

	public void setStartTime(Long startTime) {
		set("startTime", startTime);
	}

	public Long getBackupStartTime() {
		return get("backupStartTime");
	}

	public void setBackupStartTime(Long backupStartTime) {
		set("backupStartTime", backupStartTime);
	}

	public Long getElapsedTime() {
		return get("elapsedTime");
	}

	public void setElapsedTime(Long elapsedTime) {
		set("elapsedTime", elapsedTime);
	}

	public Long getEstimateBytesJob() {
		return get("estimateBytesJob");
	}

	public void setEstimateBytesJob(Long estimateBytesJob) {
		set("estimateBytesJob", estimateBytesJob);
	}

	public Long getTransferBytesJob() {
		return get("transferBytesJob");
	}

	public void setTransferBytesJob(Long transferBytesJob) {
		set("transferBytesJob", transferBytesJob);
	}

	public Long getTotalVMJobCount() {
		return get("totalVMJobCount");
	}

	public void setTotalVMJobCount(Long totalVMJobCount) {
		set("totalVMJobCount", totalVMJobCount);
	}

	public String getD2dUuid() {
		return get("d2dUuid");
	}

	public void setD2dUuid(String d2dUuid) {
		set("d2dUuid", d2dUuid);
	}

	public String getVmInstanceUUID() {
		return get("vmInstanceUUID");
	}

	public void setVmInstanceUUID(String vmInstanceUUID) {
		set("vmInstanceUUID", vmInstanceUUID);
	}

	public String getVmHostName() {
		return get("vmHostName");
	}

	public void setVmHostName(String vmHostName) {
		set("vmHostName", vmHostName);
	}

	/**
	 * The lower-case d after get and set is part of these method names; the key itself is
	 * "d2dServerName".
	 */
	public String getd2dServerName() {
		return get("d2dServerName");
	}

	public void setd2dServerName(String d2dServerName) {
		set("d2dServerName", d2dServerName);
	}

	public String getAgentNodeName() {
		return get("agentNodeName");
	}

	public void setAgentNodeName(String agentNodeName) {
		set("agentNodeName", agentNodeName);
	}

	public String getServerNodeName() {
		return get("serverNodeName");
	}

	public void setServerNodeName(String serverNodeName) {
		set("serverNodeName", serverNodeName);
	}

	public Integer getHistoryProductType() {
		return get("historyProductType");
	}

	public void setHistoryProductType(Integer historyProductType) {
		set("historyProductType", historyProductType);
	}

	public Integer getNodeId() {
		return get("nodeId");
	}

	public void setNodeId(Integer nodeId) {
		set("nodeId", nodeId);
	}

	/**
	 * Unset gives 0, which callers cannot tell from a server id of 0.
	 */
	public int getRunningServerId() {
		Integer value = get("runningServerId");
		return value == null ? 0 : value;
	}

	public void setRunningServerId(int runningServerId) {
		set("runningServerId", runningServerId);
	}

	/**
	 * Unset gives false, so a job whose data never set this flag reads as not running on an RPS.
	 */
	public boolean isRunningOnRPS() {
		Boolean value = get("runningOnRPS");
		return value == null ? false : value;
	}

	public void setRunningOnRPS(boolean runningOnRPS) {
		set("runningOnRPS", runningOnRPS);
	}

	public Integer getSourceRPSId() {
		return get("sourceRPSId");
	}

	public void setSourceRPSId(Integer sourceRPSId) {
		set("sourceRPSId", sourceRPSId);
	}

	public Integer getTargetRPSId() {
		return get("targetRPSId");
	}

	public void setTargetRPSId(Integer targetRPSId) {
		set("targetRPSId", targetRPSId);
	}

	/**
	 * Returns a nullable Boolean under the key "linuxNode"; unboxing an unset value throws
	 * NullPointerException.
	 */
	public Boolean isLinuxNode() {
		return get("linuxNode");
	}

	public void setLinuxNode(Boolean linuxNode) {
		set("linuxNode", linuxNode);
	}

	/**
	 * Kept apart from the job progress under "catalogProgress"; each stays null until its own
	 * setter runs.
	 */
	public Long getCatalogProgress() {
		return get("catalogProgress");
	}

	public void setCatalogProgress(Long catalogProgress) {
		set("catalogProgress", catalogProgress);
	}
}
