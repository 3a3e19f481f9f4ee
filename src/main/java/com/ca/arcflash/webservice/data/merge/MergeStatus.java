package com.ca.arcflash.webservice.data.merge;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.JobMonitor;

public class MergeStatus extends FlashJobMonitor {
	private static final long serialVersionUID = 1L;

	private JobMonitor jobMonitor;
	private Status status;

	/** State of a merge job; callers read the ordinal (2 is a running merge). */
	public enum Status {
		NOTRUNNING, STARTING, RUNNING, PAUSED, FAILED
	}

	public JobMonitor getJobMonitor() {
		return jobMonitor;
	}

	public void setJobMonitor(JobMonitor jobMonitor) {
		this.jobMonitor = jobMonitor;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
