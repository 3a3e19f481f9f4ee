package com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.filecopyJob;

import java.io.Serializable;

public class ManualFilecopyParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private String currentTaskId;
	private String currentTaskName;
	private Object nodeIdList;
	private Object nodeUuidList;
	private String parentTaskId;
	private String parentTaskName;
	private Object srcDataStoreName;
	private Object srcPolicyUUID;
	private int srcRpsHostId;
	private Object srcRpsHostName;
	private Object strArchiveToDrivePath;
	private Object strCloudBucket;
	private boolean bArchiveToDrive;

	public ManualFilecopyParam() {
	}

	public String getCurrentTaskId() {
		return currentTaskId;
	}

	public String getCurrentTaskName() {
		return currentTaskName;
	}

	public void setCurrentTaskName(String currentTaskName) {
		this.currentTaskName = currentTaskName;
	}

	public Object getNodeIdList() {
		return nodeIdList;
	}

	public Object getNodeUuidList() {
		return nodeUuidList;
	}

	public String getParentTaskId() {
		return parentTaskId;
	}

	public String getParentTaskName() {
		return parentTaskName;
	}

	public void setParentTaskName(String parentTaskName) {
		this.parentTaskName = parentTaskName;
	}

	public Object getSrcDataStoreName() {
		return srcDataStoreName;
	}

	public Object getSrcPolicyUUID() {
		return srcPolicyUUID;
	}

	public int getSrcRpsHostId() {
		return srcRpsHostId;
	}

	public Object getSrcRpsHostName() {
		return srcRpsHostName;
	}

	public Object getStrArchiveToDrivePath() {
		return strArchiveToDrivePath;
	}

	public Object getStrCloudBucket() {
		return strCloudBucket;
	}

	public boolean isbArchiveToDrive() {
		return bArchiveToDrive;
	}
}
