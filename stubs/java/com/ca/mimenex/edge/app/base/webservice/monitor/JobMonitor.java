/*
 * Has no setters and no constructor that sets a field, so every getter on an instance of this stub
 * returns null or 0.
 */
package com.ca.mimenex.edge.app.base.webservice.monitor;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the back end's monitor of a running job (stubs/), with the values the console
 * reads: a tape server's job. The back-end stand-in runs no tape server job, so it hands out none.
 */
public class JobMonitor {

	private String jobId;
	private int jobPercent;
	private long jobType;
	private int productType;
	private int serverId;
	private int status;
	private String nodeName;
	private String nodeUUID;
	private String planUUID;
	private String groupName;
	private List<String> relatedNodes;
	private String scheduleType;
	private Date startTime;
	private Date endTime;
	private String elapsedTime;
	private String remainTime;
	private String kbEstimated;
	private String kbProcessed;
	private String kbPerSec;
	private String compress;
	private String encrypt;
	private List<Integer> backupSession;
	private List<Integer> currentSession;
	private String rpsUUID;
	private String dataStoreUUID;

	public String getJobId() {
		return jobId;
	}

	public int getJobPercent() {
		return jobPercent;
	}

	public long getJobType() {
		return jobType;
	}

	public int getProductType() {
		return productType;
	}

	public int getServerId() {
		return serverId;
	}

	public int getStatus() {
		return status;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getNodeUUID() {
		return nodeUUID;
	}

	public String getPlanUUID() {
		return planUUID;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<String> getRelatedNodes() {
		return relatedNodes;
	}

	public String getScheduleType() {
		return scheduleType;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public String getElapsedTime() {
		return elapsedTime;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public String getKbEstimated() {
		return kbEstimated;
	}

	public String getKbProcessed() {
		return kbProcessed;
	}

	public String getKbPerSec() {
		return kbPerSec;
	}

	public String getCompress() {
		return compress;
	}

	public String getEncrypt() {
		return encrypt;
	}

	public List<Integer> getBackupSession() {
		return backupSession;
	}

	public List<Integer> getCurrentSession() {
		return currentSession;
	}

	public String getRpsUUID() {
		return rpsUUID;
	}

	public String getDataStoreUUID() {
		return dataStoreUUID;
	}
}
