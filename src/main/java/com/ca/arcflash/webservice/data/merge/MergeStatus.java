/*
 * Reports a merge job's state by extending FlashJobMonitor with a Status value, a resume flag, a
 * recovery-set flag and a separate JobMonitor. status and jobMonitor are null until set, so
 * readers must handle an unset state.
 */
package com.ca.arcflash.webservice.data.merge;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.JobMonitor;

public class MergeStatus extends FlashJobMonitor {
	private static final long serialVersionUID = 1L;

	private boolean canResume;
	private boolean recoverySet;
	private JobMonitor jobMonitor;
	private Status status;

	/** State of a merge job; callers read the ordinal (1 a running merge, 2 one paused). */
	public enum Status {
		/**
		 * Ordinals follow declaration order (NOTRUNNING 0, RUNNING 1, PAUSED 2, FAILED 3), so
		 * inserting or reordering constants shifts every number after the change.
		 */
		NOTRUNNING, RUNNING, PAUSED, FAILED
	}

	public boolean isCanResume() {
		return canResume;
	}

	public void setCanResume(boolean canResume) {
		this.canResume = canResume;
	}

	public boolean isRecoverySet() {
		return recoverySet;
	}

	public void setRecoverySet(boolean recoverySet) {
		this.recoverySet = recoverySet;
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
