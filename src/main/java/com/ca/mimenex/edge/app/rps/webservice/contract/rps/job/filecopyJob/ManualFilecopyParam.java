/*
 * Serializable parameter bean for a file copy. It gathers the task and parent task by id and name,
 * the nodes as a list of ids and a list of UUIDs, and the source server, data store and policy. It
 * also holds two target values, a drive path and a cloud bucket, beside a bArchiveToDrive flag.
 * Every accessor reads or writes one field directly, with no checks or copying.
 */
package com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.filecopyJob;

import java.io.Serializable;
import java.util.List;

public class ManualFilecopyParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private String currentTaskId;
	private String currentTaskName;
	/**
	 * nodeIdList and nodeUuidList are set separately, and nothing here keeps them the same length
	 * or in matching order.
	 */
	private List<Integer> nodeIdList;
	private List<String> nodeUuidList;
	private String parentTaskId;
	private String parentTaskName;
	private String srcDataStoreName;
	private String srcPolicyUUID;
	/**
	 * Primitive int, so an unset host id reads as 0 rather than null.
	 */
	private int srcRpsHostId;
	private String srcRpsHostName;
	private String strArchiveToDrivePath;
	private String strCloudBucket;
	/**
	 * Defaults to false; its accessors keep the b prefix, isbArchiveToDrive and
	 * setbArchiveToDrive, so callers must use those spellings.
	 */
	private boolean bArchiveToDrive;

	public ManualFilecopyParam() {
	}

	public String getCurrentTaskId() {
		return currentTaskId;
	}

	public void setCurrentTaskId(String currentTaskId) {
		this.currentTaskId = currentTaskId;
	}

	public String getCurrentTaskName() {
		return currentTaskName;
	}

	public void setCurrentTaskName(String currentTaskName) {
		this.currentTaskName = currentTaskName;
	}

	public List<Integer> getNodeIdList() {
		return nodeIdList;
	}

	public List<String> getNodeUuidList() {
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

	public String getSrcDataStoreName() {
		return srcDataStoreName;
	}

	public String getSrcPolicyUUID() {
		return srcPolicyUUID;
	}

	public int getSrcRpsHostId() {
		return srcRpsHostId;
	}

	public String getSrcRpsHostName() {
		return srcRpsHostName;
	}

	public String getStrArchiveToDrivePath() {
		return strArchiveToDrivePath;
	}

	public String getStrCloudBucket() {
		return strCloudBucket;
	}

	public boolean isbArchiveToDrive() {
		return bArchiveToDrive;
	}

	public void setNodeIdList(List<Integer> nodeIdList) {
		this.nodeIdList = nodeIdList;
	}

	public void setNodeUuidList(List<String> nodeUuidList) {
		this.nodeUuidList = nodeUuidList;
	}

	public void setParentTaskId(String parentTaskId) {
		this.parentTaskId = parentTaskId;
	}

	public void setSrcDataStoreName(String srcDataStoreName) {
		this.srcDataStoreName = srcDataStoreName;
	}

	public void setSrcPolicyUUID(String srcPolicyUUID) {
		this.srcPolicyUUID = srcPolicyUUID;
	}

	public void setSrcRpsHostId(int srcRpsHostId) {
		this.srcRpsHostId = srcRpsHostId;
	}

	public void setSrcRpsHostName(String srcRpsHostName) {
		this.srcRpsHostName = srcRpsHostName;
	}

	public void setStrArchiveToDrivePath(String strArchiveToDrivePath) {
		this.strArchiveToDrivePath = strArchiveToDrivePath;
	}

	public void setStrCloudBucket(String strCloudBucket) {
		this.strCloudBucket = strCloudBucket;
	}

	public void setbArchiveToDrive(boolean bArchiveToDrive) {
		this.bArchiveToDrive = bArchiveToDrive;
	}
}
