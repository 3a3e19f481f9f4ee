package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class ASBUSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object branchID;
	private int retryInterval;
	private int retryTimes;
	private Object schedule;
	private ASBUSettingStatus status;
	private String syncFilePath;

	public ASBUSetting() {
	}

	public Object getBranchID() {
		return branchID;
	}

	public int getRetryInterval() {
		return retryInterval;
	}

	public void setRetryInterval(int retryInterval) {
		this.retryInterval = retryInterval;
	}

	public int getRetryTimes() {
		return retryTimes;
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	public Object getSchedule() {
		return schedule;
	}

	public ASBUSettingStatus getStatus() {
		return status;
	}

	public void setStatus(ASBUSettingStatus status) {
		this.status = status;
	}

	public String getSyncFilePath() {
		return syncFilePath;
	}

	public void setSyncFilePath(String syncFilePath) {
		this.syncFilePath = syncFilePath;
	}

	public enum ASBUSettingStatus {
		enabled,
		disabled,
		useGlobalSchedule;
	}
}
