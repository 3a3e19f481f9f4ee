/*
 * Records a node's backup-job state: the status code and time of the last backup, the latest job
 * histories, and flags for a job running and one waiting to run. NodeEntity compares it through
 * equals, so any field change makes the node snapshot differ.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class JobSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private int lastBackupJobStatus;
	private Date lastBackupJobTime;
	private List<JobHistory> latestJobHistories;
	private boolean jobRunning;
	private boolean waittingJobToRun;

	public JobSummary() {
	}

	public int getLastBackupJobStatus() {
		return lastBackupJobStatus;
	}

	public void setLastBackupJobStatus(int lastBackupJobStatus) {
		this.lastBackupJobStatus = lastBackupJobStatus;
	}

	public Date getLastBackupJobTime() {
		return lastBackupJobTime;
	}

	public void setLastBackupJobTime(Date lastBackupJobTime) {
		this.lastBackupJobTime = lastBackupJobTime;
	}

	public List<JobHistory> getLatestJobHistories() {
		return latestJobHistories;
	}

	public void setLatestJobHistories(List<JobHistory> latestJobHistories) {
		this.latestJobHistories = latestJobHistories;
	}

	public boolean isJobRunning() {
		return jobRunning;
	}

	public void setJobRunning(boolean jobRunning) {
		this.jobRunning = jobRunning;
	}

	public boolean isWaittingJobToRun() {
		return waittingJobToRun;
	}

	public void setWaittingJobToRun(boolean waittingJobToRun) {
		this.waittingJobToRun = waittingJobToRun;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JobSummary)) {
			return false;
		}
		JobSummary o = (JobSummary) obj;
		// Every field takes part: the ints and flags by ==, the time and the history list through
		// same, so a Date matches on its millisecond value and the list, under the List contract,
		// element by element in order.
		return lastBackupJobStatus == o.lastBackupJobStatus
				&& same(lastBackupJobTime, o.lastBackupJobTime)
				&& same(latestJobHistories, o.latestJobHistories)
				&& jobRunning == o.jobRunning
				&& waittingJobToRun == o.waittingJobToRun;
	}

	@Override
	public int hashCode() {
		// Hashes on the status alone; equals also demands equal status, so equal summaries always
		// hash alike, while summaries sharing a status but differing elsewhere share a bucket.
		return lastBackupJobStatus;
	}

	private static boolean same(Object a, Object b) {
		// Null-safe equality: two nulls match, null against a value does not, otherwise the first
		// value's equals decides.
		return a == null ? b == null : a.equals(b);
	}
}
