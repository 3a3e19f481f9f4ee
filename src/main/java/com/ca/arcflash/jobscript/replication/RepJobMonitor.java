/*
 * Serializable snapshot of a replication job's progress: phase, elapsed time, sizes, sessions
 * still to send and start times. It computes nothing itself; callers fill each field through its
 * setter and read it back unchanged.
 */
package com.ca.arcflash.jobscript.replication;

import java.io.Serializable;

public class RepJobMonitor implements Serializable {
	private static final long serialVersionUID = 1L;

	private long repElapsedTime;
	private long repPhase;
	private long repSessionBackupTime;
	private long repTotalSize;
	/**
	 * repTransedSize and repTransAfterResume are separate counters; no method here sums them or
	 * checks them against repTotalSize.
	 */
	private long repTransAfterResume;
	private long repTransedSize;
	/**
	 * The setter keeps the passed array itself; totalSessionNumbers is a separate int and is not
	 * kept equal to the array length.
	 */
	private long[] toRepSessions;
	private int totalSessionNumbers;
	/**
	 * repStartNanoTime and repStartTime are stored separately; nothing here derives one from the
	 * other or from repElapsedTime.
	 */
	private long repStartNanoTime;
	private long repStartTime;
	private long id;

	public long getRepElapsedTime() {
		return repElapsedTime;
	}

	public void setRepElapsedTime(long repElapsedTime) {
		this.repElapsedTime = repElapsedTime;
	}

	public long getRepPhase() {
		return repPhase;
	}

	public void setRepPhase(long repPhase) {
		this.repPhase = repPhase;
	}

	public long getRepSessionBackupTime() {
		return repSessionBackupTime;
	}

	public void setRepSessionBackupTime(long repSessionBackupTime) {
		this.repSessionBackupTime = repSessionBackupTime;
	}

	public long getRepTotalSize() {
		return repTotalSize;
	}

	public void setRepTotalSize(long repTotalSize) {
		this.repTotalSize = repTotalSize;
	}

	public long getRepTransAfterResume() {
		return repTransAfterResume;
	}

	public void setRepTransAfterResume(long repTransAfterResume) {
		this.repTransAfterResume = repTransAfterResume;
	}

	public long getRepTransedSize() {
		return repTransedSize;
	}

	public void setRepTransedSize(long repTransedSize) {
		this.repTransedSize = repTransedSize;
	}

	public long[] getToRepSessions() {
		return toRepSessions;
	}

	public void setToRepSessions(long[] toRepSessions) {
		this.toRepSessions = toRepSessions;
	}

	public int getTotalSessionNumbers() {
		return totalSessionNumbers;
	}

	public void setTotalSessionNumbers(int totalSessionNumbers) {
		this.totalSessionNumbers = totalSessionNumbers;
	}

	public long getRepStartNanoTime() {
		return repStartNanoTime;
	}

	public void setRepStartNanoTime(long repStartNanoTime) {
		this.repStartNanoTime = repStartNanoTime;
	}

	public long getRepStartTime() {
		return repStartTime;
	}

	public void setRepStartTime(long repStartTime) {
		this.repStartTime = repStartTime;
	}

	public long getId() {
		return id;
	}
}
