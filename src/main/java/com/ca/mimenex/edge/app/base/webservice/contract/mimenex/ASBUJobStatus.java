package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * Status codes of a job on a backup server.
 */
public enum ASBUJobStatus {
	/**
	 * Only one status is listed, so fromValue returns null for every code but 7.
	 */
	RUN_CANCELLING(7L);

	private long value;

	private ASBUJobStatus(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	/**
	 * @return the status with the given code, or null when it is none of these
	 */
	public static ASBUJobStatus fromValue(long value) {
		for (ASBUJobStatus status : values()) {
			if (status.value == value) {
				return status;
			}
		}
		return null;
	}
}
