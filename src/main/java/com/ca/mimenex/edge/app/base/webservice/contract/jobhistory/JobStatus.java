package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;

/**
 * Status of a job in the job history. The filter box takes All, Finished, Failed and Canceled by
 * position, so those four come first.
 */
public enum JobStatus {
	/**
	 * The values are not in declaration order, so ordinal() differs from getValue(). For example,
	 * Active has ordinal 4 but value 0.
	 */
	All(-1), Finished(1), Failed(2), Canceled(4), Active(0), Incomplete(3), Crash(5), Waiting(6), Skipped(7),
	Stop(8), Missed(9), LicenseFailed(10), BackupJob_PROC_EXIT(11);

	private int value;

	private JobStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The status with the given value, or null for an unknown value.
	 */
	public static JobStatus parse(int value) {
		// Scans all thirteen constants, so -1 gives All and 12 gives null.
		for (JobStatus status : values()) {
			if (status.value == value) {
				return status;
			}
		}
		return null;
	}
}
