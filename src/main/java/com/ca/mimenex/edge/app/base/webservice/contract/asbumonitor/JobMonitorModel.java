/*
 * Holds a snapshot of one running job as the monitor shows it. It adds to the inherited
 * FlashJobMonitor fields that identify the job, its node, plan, recovery point server and data
 * store, its timing, its progress in kilobytes and percent, its schedule, compression and
 * encryption, and its session lists. Every value is set and read as it stands. Nothing is derived
 * here; for example, jobPercent is never computed from kbProcessed and kbEstimated, and
 * elapsedTime is never computed from startTime and endTime, so the caller must fill each field it
 * needs.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor;

import java.util.List;

public class JobMonitorModel extends com.ca.arcflash.webservice.data.FlashJobMonitor {
	private static final long serialVersionUID = 1L;

	/**
	 * The job id and job type are long values, while the server and node ids below are int values.
	 */
	private long jobId;
	private long jobType;
	private int serverId;
	private int productType;
	private int nodeId;
	private String nodeName;
	/**
	 * The single nodeUUID and the nodeUUIDs list are independent; setting one leaves the other
	 * untouched.
	 */
	private String nodeUUID;
	/**
	 * The list fields are null until set. Their setters store the caller's list itself, so later
	 * changes to that list show through the getter.
	 */
	private List<String> nodeUUIDs;
	private String planVersionUUID;
	private String rpsUUID;
	private String dataStoreUUID;
	private String serverNodeName;
	/**
	 * The source recovery point server and data store are held apart from rpsUUID and
	 * dataStoreUUID; no method here relates them.
	 */
	private String srcRPS;
	private String srcDataStore;
	private String groupName;
	private List<String> relatedNodes;
	/**
	 * The four time values are stored as raw longs. No unit is applied or converted here, and no
	 * check ties endTime to startTime.
	 */
	private long startTime;
	private long endTime;
	private long elapsedTime;
	private long remainTime;
	/**
	 * The percent is stored without range checks, so a value outside 0 to 100 passes through
	 * unchanged.
	 */
	private int jobPercent;
	private long kbEstimated;
	private long kbProcessed;
	/**
	 * The throughput is stored as given; it is not recomputed from kbProcessed and elapsedTime.
	 */
	private long kbPerSec;
	private String scheduleType;
	private int status;
	/**
	 * Compression and encryption are free text, not flags, and nothing here interprets them.
	 */
	private String compress;
	private String encrypt;
	/**
	 * The backup sessions and the current sessions are separate lists of session numbers; neither
	 * is derived from the other.
	 */
	private List<Integer> backupSession;
	private List<Integer> currentSession;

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

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeUUID() {
		return nodeUUID;
	}

	public void setNodeUUID(String nodeUUID) {
		this.nodeUUID = nodeUUID;
	}

	public List<String> getNodeUUIDs() {
		return nodeUUIDs;
	}

	public void setNodeUUIDs(List<String> nodeUUIDs) {
		this.nodeUUIDs = nodeUUIDs;
	}

	public String getPlanVersionUUID() {
		return planVersionUUID;
	}

	public void setPlanVersionUUID(String planVersionUUID) {
		this.planVersionUUID = planVersionUUID;
	}

	public String getRpsUUID() {
		return rpsUUID;
	}

	public void setRpsUUID(String rpsUUID) {
		this.rpsUUID = rpsUUID;
	}

	public String getDataStoreUUID() {
		return dataStoreUUID;
	}

	public void setDataStoreUUID(String dataStoreUUID) {
		this.dataStoreUUID = dataStoreUUID;
	}

	public String getServerNodeName() {
		return serverNodeName;
	}

	public void setServerNodeName(String serverNodeName) {
		this.serverNodeName = serverNodeName;
	}

	public String getSrcRPS() {
		return srcRPS;
	}

	public void setSrcRPS(String srcRPS) {
		this.srcRPS = srcRPS;
	}

	public String getSrcDataStore() {
		return srcDataStore;
	}

	public void setSrcDataStore(String srcDataStore) {
		this.srcDataStore = srcDataStore;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<String> getRelatedNodes() {
		return relatedNodes;
	}

	public void setRelatedNodes(List<String> relatedNodes) {
		this.relatedNodes = relatedNodes;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public long getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(long remainTime) {
		this.remainTime = remainTime;
	}

	public int getJobPercent() {
		return jobPercent;
	}

	public void setJobPercent(int jobPercent) {
		this.jobPercent = jobPercent;
	}

	public long getKbEstimated() {
		return kbEstimated;
	}

	public void setKbEstimated(long kbEstimated) {
		this.kbEstimated = kbEstimated;
	}

	public long getKbProcessed() {
		return kbProcessed;
	}

	public void setKbProcessed(long kbProcessed) {
		this.kbProcessed = kbProcessed;
	}

	public long getKbPerSec() {
		return kbPerSec;
	}

	public void setKbPerSec(long kbPerSec) {
		this.kbPerSec = kbPerSec;
	}

	public String getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCompress() {
		return compress;
	}

	public void setCompress(String compress) {
		this.compress = compress;
	}

	public String getEncrypt() {
		return encrypt;
	}

	public void setEncrypt(String encrypt) {
		this.encrypt = encrypt;
	}

	public List<Integer> getBackupSession() {
		return backupSession;
	}

	public void setBackupSession(List<Integer> backupSession) {
		this.backupSession = backupSession;
	}

	public List<Integer> getCurrentSession() {
		return currentSession;
	}

	public void setCurrentSession(List<Integer> currentSession) {
		this.currentSession = currentSession;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}
}
