/*
 * Describes the merge state of one node as GXT model properties, plus a public jobMonitor field
 * that holds a MergeJobMonitorModel outside the property map. The id and type getters return
 * primitive longs that are 0 when unset, getRunningServerId returns 0, and the two flag getters
 * canResume and isRunningOnRPS return false. Status, times and names stay nullable.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The state of the merge job of a node; jobMonitor is set while a merge runs.
 */
public class MergeStatusModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	/**
	 * A plain field rather than a property, so get("jobMonitor") does not return it and code that
	 * reads the model by property names does not see it; callers must check it for null.
	 */
	public MergeJobMonitorModel jobMonitor;

	/**
	 * setJobId boxes a long, so the key holds a Long; an Integer stored under "jobId" by a direct
	 * set call would make this cast fail. Unset gives 0.
	 */
	public long getJobId() {
		Long value = get("jobId");
		return value == null ? 0L : value;
	}

	public void setJobId(long jobId) {
		set("jobId", jobId);
	}

	public String getJobMonitorId() {
		return get("jobMonitorId");
	}

	public void setJobMonitorId(String jobMonitorId) {
		set("jobMonitorId", jobMonitorId);
	}

	public long getJobType() {
		Long value = get("jobType");
		return value == null ? 0L : value;
	}

	public void setJobType(long jobType) {
		set("jobType", jobType);
	}

	/**
	 * Status is a nullable Integer, while the job id and type are primitive longs.
	 */
	public Integer getStatus() {
		return get("status");
	}

	public void setStatus(Integer status) {
		set("status", status);
	}

	public Long getStartTime() {
		return get("startTime");
	}

	public void setStartTime(Long startTime) {
		set("startTime", startTime);
	}

	/**
	 * Unset gives false, so a status that never set this flag reads as not resumable.
	 */
	public boolean canResume() {
		Boolean value = get("canResume");
		return value == null ? false : value;
	}

	public void setCanResume(boolean canResume) {
		set("canResume", canResume);
	}

	/**
	 * Nullable, unlike canResume: unset gives null rather than false.
	 */
	public Boolean isRecoverySet() {
		return get("recoverySet");
	}

	public void setRecoverySet(Boolean recoverySet) {
		set("recoverySet", recoverySet);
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

	public int getRunningServerId() {
		Integer value = get("runningServerId");
		return value == null ? 0 : value;
	}

	public void setRunningServerId(int runningServerId) {
		set("runningServerId", runningServerId);
	}

	public boolean isRunningOnRPS() {
		Boolean value = get("runningOnRPS");
		return value == null ? false : value;
	}

	public void setRunningOnRPS(boolean runningOnRPS) {
		set("runningOnRPS", runningOnRPS);
	}
}
