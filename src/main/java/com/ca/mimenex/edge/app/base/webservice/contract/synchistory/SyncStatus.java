/*
 * Synchronization status codes. FAILED, with code 1, is the only constant and is read through
 * getValue.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.synchistory;

public enum SyncStatus {
	FAILED(1);

	private int value;

	private SyncStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
