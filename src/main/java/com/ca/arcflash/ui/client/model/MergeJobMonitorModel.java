package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The progress of a running merge job.
 */
public class MergeJobMonitorModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public Long getJobId() {
		return get("jobId");
	}

	public void setJobId(Long jobId) {
		set("jobId", jobId);
	}

	public String getJobMonitorId() {
		return get("jobMonitorId");
	}

	public void setJobMonitorId(String jobMonitorId) {
		set("jobMonitorId", jobMonitorId);
	}

	public Boolean isVHDMerge() {
		return get("VHDMerge");
	}

	public void setVHDMerge(Boolean VHDMerge) {
		set("VHDMerge", VHDMerge);
	}

	public Double getProgress() {
		return get("progress");
	}

	public void setProgress(Double progress) {
		set("progress", progress);
	}

	public Long getElapsedTime() {
		return get("elapsedTime");
	}

	public void setElapsedTime(Long elapsedTime) {
		set("elapsedTime", elapsedTime);
	}

	public Integer getCurrentSession() {
		return get("currentSession");
	}

	public void setCurrentSession(Integer currentSession) {
		set("currentSession", currentSession);
	}

	public Integer getTotalSessions() {
		return get("totalSessions");
	}

	public void setTotalSessions(Integer totalSessions) {
		set("totalSessions", totalSessions);
	}
}
