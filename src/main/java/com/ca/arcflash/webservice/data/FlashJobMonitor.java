/*
 * Holds the identity and progress of one job as the web service reports it: the node and server it
 * runs for, its type, phase, status and method codes, its timing and a progress value. It is a
 * serializable bean with no logic. JobMonitor and ConvertJobMonitor extend it, so a field added
 * here reaches both. Every field is 0, false or null until set, except progress.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class FlashJobMonitor implements Serializable {
	private static final long serialVersionUID = 1L;

	private String agentNodeName;
	private String d2dServerName;
	private String d2dUuid;
	/**
	 * elapsedTime and startTime are plain longs with no unit fixed here, so code that shows them
	 * must agree with the code that fills them.
	 */
	private long elapsedTime;
	private int historyProductType;
	/**
	 * Three identifiers sit side by side: this numeric jobId, and the strings jobMonitorId and
	 * jobUUID. Each is set on its own, and none is derived from another.
	 */
	private long jobId;
	private long jobMethod;
	private String jobMonitorId;
	private long jobPhase;
	private long jobStatus;
	/**
	 * jobType, jobPhase, jobStatus and jobMethod are raw numeric codes; nothing in this class maps
	 * them to meanings.
	 */
	private long jobType;
	private String jobUUID;
	private int nodeId;
	/**
	 * This is the only field with a start value, so a new monitor reports 0 instead of null. As a
	 * Long it can still be set to null, so callers that unbox it must check.
	 */
	private Long progress = 0L;
	private int runningServerId;
	/**
	 * The server and RPS ids are ints that default to 0, so an unset id cannot be told apart from
	 * an id of 0.
	 */
	private String serverNodeName;
	private int sourceRPSId;
	private long startTime;
	private int targetRPSId;
	private String vmHostName;
	private String vmInstanceUUID;
	/**
	 * finished, linuxNode and runningOnRPS all start false, so a monitor filled field by field
	 * reads as an unfinished job until finished is set.
	 */
	private boolean finished;
	private boolean linuxNode;
	private boolean runningOnRPS;

	public String getAgentNodeName() {
		return agentNodeName;
	}

	public void setAgentNodeName(String agentNodeName) {
		this.agentNodeName = agentNodeName;
	}

	public String getD2dServerName() {
		return d2dServerName;
	}

	public void setD2dServerName(String d2dServerName) {
		this.d2dServerName = d2dServerName;
	}

	public String getD2dUuid() {
		return d2dUuid;
	}

	public void setD2dUuid(String d2dUuid) {
		this.d2dUuid = d2dUuid;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public int getHistoryProductType() {
		return historyProductType;
	}

	public void setHistoryProductType(int historyProductType) {
		this.historyProductType = historyProductType;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public long getJobMethod() {
		return jobMethod;
	}

	public void setJobMethod(long jobMethod) {
		this.jobMethod = jobMethod;
	}

	public String getJobMonitorId() {
		return jobMonitorId;
	}

	public void setJobMonitorId(String jobMonitorId) {
		this.jobMonitorId = jobMonitorId;
	}

	public long getJobPhase() {
		return jobPhase;
	}

	public void setJobPhase(long jobPhase) {
		this.jobPhase = jobPhase;
	}

	public long getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(long jobStatus) {
		this.jobStatus = jobStatus;
	}

	public long getJobType() {
		return jobType;
	}

	public void setJobType(long jobType) {
		this.jobType = jobType;
	}

	public String getJobUUID() {
		return jobUUID;
	}

	public void setJobUUID(String jobUUID) {
		this.jobUUID = jobUUID;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public Long getProgress() {
		return progress;
	}

	public void setProgress(Long progress) {
		this.progress = progress;
	}

	public int getRunningServerId() {
		return runningServerId;
	}

	public void setRunningServerId(int runningServerId) {
		this.runningServerId = runningServerId;
	}

	public String getServerNodeName() {
		return serverNodeName;
	}

	public void setServerNodeName(String serverNodeName) {
		this.serverNodeName = serverNodeName;
	}

	public int getSourceRPSId() {
		return sourceRPSId;
	}

	public void setSourceRPSId(int sourceRPSId) {
		this.sourceRPSId = sourceRPSId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getTargetRPSId() {
		return targetRPSId;
	}

	public void setTargetRPSId(int targetRPSId) {
		this.targetRPSId = targetRPSId;
	}

	public String getVmHostName() {
		return vmHostName;
	}

	public void setVmHostName(String vmHostName) {
		this.vmHostName = vmHostName;
	}

	public String getVmInstanceUUID() {
		return vmInstanceUUID;
	}

	public void setVmInstanceUUID(String vmInstanceUUID) {
		this.vmInstanceUUID = vmInstanceUUID;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isLinuxNode() {
		return linuxNode;
	}

	public void setLinuxNode(boolean linuxNode) {
		this.linuxNode = linuxNode;
	}

	public boolean isRunningOnRPS() {
		return runningOnRPS;
	}

	public void setRunningOnRPS(boolean runningOnRPS) {
		this.runningOnRPS = runningOnRPS;
	}
}
