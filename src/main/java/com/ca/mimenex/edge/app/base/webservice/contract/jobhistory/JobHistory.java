/*
 * Holds one job history record as a serializable bean. It carries the job's IDs, type, method and
 * JobStatus, start and end times in both UTC and local form, the node, plan, agent and server it
 * relates to, source and target RPS and data store identifiers, a UUID for the job and agent, and
 * a progress value. Each field has a getter and setter pair with no logic between them, so the
 * object returns exactly what the caller stored.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;

import java.io.Serializable;
import java.util.Date;

public class JobHistory implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * historyId and jobId are separate longs, and both read 0 until set.
	 */
	private long historyId;
	private long jobId;
	/**
	 * jobType, and jobMethod below, are raw long codes rather than enums, so any value is accepted
	 * here.
	 */
	private long jobType;
	private JobStatus jobStatus;
	/**
	 * Each start and end time is held twice, as a UTC Date and a local Date. Each setter keeps the
	 * caller's Date instance rather than a copy, so changing that Date later changes this record.
	 */
	private Date jobUTCStartDate;
	private Date jobLocalStartDate;
	private String jobDisplayName;
	private String version;
	/**
	 * productType is an int code that reads 0 when unset.
	 */
	private int productType;
	private long jobMethod;
	private Date jobUTCEndDate;
	private Date jobLocalEndDate;
	/**
	 * serverId and agentId are strings, while nodeId, planId and agentOrserverId are ints, so IDs
	 * moving between these fields need conversion.
	 */
	private String serverId;
	private String agentId;
	/**
	 * The source and target RPS IDs and data store UUIDs are independent strings, and nothing here
	 * requires a target to be set alongside a source.
	 */
	private String sourceRPSId;
	private String targetRPSId;
	private String sourceDataStoreUUID;
	private String targetDataStoreUUID;
	private String nodeName;
	private String planName;
	private int planId;
	private String planUuid;
	private int nodeId;
	private String serverName;
	/**
	 * emptyNodeName is a separate flag, not derived from nodeName, so a record can hold a
	 * non-empty nodeName while the flag is true.
	 */
	private boolean emptyNodeName;
	private String jobUUID;
	private String agentNodeName;
	private String serverNodeName;
	private String agentUUID;
	/**
	 * progress is a plain int with no range check here.
	 */
	private int progress;
	/**
	 * The lowercase s is kept in the accessors, so the bean property is named agentOrserverId.
	 */
	private int agentOrserverId;
	private String nodeTypeName;

	public long getHistoryId() {
		return historyId;
	}

	public void setHistoryId(long historyId) {
		this.historyId = historyId;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public long getJobType() {
		return jobType;
	}

	public void setJobType(long jobType) {
		this.jobType = jobType;
	}

	public JobStatus getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(JobStatus jobStatus) {
		this.jobStatus = jobStatus;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it also changes this record.
	 */
	public Date getJobUTCStartDate() {
		return jobUTCStartDate;
	}

	public void setJobUTCStartDate(Date jobUTCStartDate) {
		this.jobUTCStartDate = jobUTCStartDate;
	}

	public Date getJobLocalStartDate() {
		return jobLocalStartDate;
	}

	public void setJobLocalStartDate(Date jobLocalStartDate) {
		this.jobLocalStartDate = jobLocalStartDate;
	}

	public String getJobDisplayName() {
		return jobDisplayName;
	}

	public void setJobDisplayName(String jobDisplayName) {
		this.jobDisplayName = jobDisplayName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public long getJobMethod() {
		return jobMethod;
	}

	public void setJobMethod(long jobMethod) {
		this.jobMethod = jobMethod;
	}

	public Date getJobUTCEndDate() {
		return jobUTCEndDate;
	}

	public void setJobUTCEndDate(Date jobUTCEndDate) {
		this.jobUTCEndDate = jobUTCEndDate;
	}

	public Date getJobLocalEndDate() {
		return jobLocalEndDate;
	}

	public void setJobLocalEndDate(Date jobLocalEndDate) {
		this.jobLocalEndDate = jobLocalEndDate;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getSourceRPSId() {
		return sourceRPSId;
	}

	public void setSourceRPSId(String sourceRPSId) {
		this.sourceRPSId = sourceRPSId;
	}

	public String getTargetRPSId() {
		return targetRPSId;
	}

	public void setTargetRPSId(String targetRPSId) {
		this.targetRPSId = targetRPSId;
	}

	public String getSourceDataStoreUUID() {
		return sourceDataStoreUUID;
	}

	public void setSourceDataStoreUUID(String sourceDataStoreUUID) {
		this.sourceDataStoreUUID = sourceDataStoreUUID;
	}

	public String getTargetDataStoreUUID() {
		return targetDataStoreUUID;
	}

	public void setTargetDataStoreUUID(String targetDataStoreUUID) {
		this.targetDataStoreUUID = targetDataStoreUUID;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public int getPlanId() {
		return planId;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	public String getPlanUuid() {
		return planUuid;
	}

	public void setPlanUuid(String planUuid) {
		this.planUuid = planUuid;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Gives bean tools a boolean property named emptyNodeName.
	 */
	public boolean isEmptyNodeName() {
		return emptyNodeName;
	}

	public void setEmptyNodeName(boolean emptyNodeName) {
		this.emptyNodeName = emptyNodeName;
	}

	public String getJobUUID() {
		return jobUUID;
	}

	public void setJobUUID(String jobUUID) {
		this.jobUUID = jobUUID;
	}

	public String getAgentNodeName() {
		return agentNodeName;
	}

	public void setAgentNodeName(String agentNodeName) {
		this.agentNodeName = agentNodeName;
	}

	public String getServerNodeName() {
		return serverNodeName;
	}

	public void setServerNodeName(String serverNodeName) {
		this.serverNodeName = serverNodeName;
	}

	public String getAgentUUID() {
		return agentUUID;
	}

	public void setAgentUUID(String agentUUID) {
		this.agentUUID = agentUUID;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getAgentOrserverId() {
		return agentOrserverId;
	}

	public void setAgentOrserverId(int agentOrserverId) {
		this.agentOrserverId = agentOrserverId;
	}

	public String getNodeTypeName() {
		return nodeTypeName;
	}

	public void setNodeTypeName(String nodeTypeName) {
		this.nodeTypeName = nodeTypeName;
	}
}
