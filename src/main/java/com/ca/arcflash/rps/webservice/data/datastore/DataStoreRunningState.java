package com.ca.arcflash.rps.webservice.data.datastore;

/**
 * Running state of a data store, as carried in {@link DataStoreStatus#getOverallStatus()}.
 */
public enum DataStoreRunningState {
	/**
	 * Each value must stay unique. parseInt returns the first state whose value matches, so a
	 * duplicate would hide the later state.
	 */
	UNKNOWN(0), STOPPED(1), STARTING(2), RUNNING(3), STOPPING(4), ABNORMAL_BLOCK_ALL(5), ABNORMAL_RESTORE_ONLY(6),
	DS_UNKNOWN(7), MODIFYING(8), DELETING(9), DELETED(10), NOTGET(11), MODIFY_COPYING(12), CREATE_FAILED(13),
	CREATING(14);

	private int value;

	private DataStoreRunningState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** The state with the given value; a value no state has gives NOTGET. */
	public static DataStoreRunningState parseInt(int value) {
		for (DataStoreRunningState state : values()) {
			if (state.value == value) {
				return state;
			}
		}
		return NOTGET;
	}
}
