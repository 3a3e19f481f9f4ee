/*
 * Serializable snapshot of a data store's progress: elapsed seconds, estimated remaining seconds
 * and an overall status code, each a long that reads 0 until set.
 */
package com.ca.arcflash.rps.webservice.data.datastore;

import java.io.Serializable;

public class DataStoreStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private long elapsedTimeInSec;
	private long estRemainTimeInSec;
	/**
	 * DataStoreRunningState.parseInt takes an int, so this long must be narrowed before the
	 * lookup. A value that matches no state maps to NOTGET, and 0 maps to UNKNOWN.
	 */
	private long overallStatus;

	public long getElapsedTimeInSec() {
		return elapsedTimeInSec;
	}

	public void setElapsedTimeInSec(long elapsedTimeInSec) {
		this.elapsedTimeInSec = elapsedTimeInSec;
	}

	public long getEstRemainTimeInSec() {
		return estRemainTimeInSec;
	}

	public void setEstRemainTimeInSec(long estRemainTimeInSec) {
		this.estRemainTimeInSec = estRemainTimeInSec;
	}

	public long getOverallStatus() {
		return overallStatus;
	}

	public void setOverallStatus(long overallStatus) {
		this.overallStatus = overallStatus;
	}
}
