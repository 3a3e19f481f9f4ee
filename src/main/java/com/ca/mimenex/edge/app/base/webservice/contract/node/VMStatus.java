/*
 * Maps the single state DELETED to the int 1.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum VMStatus {
	DELETED(1);

	private int value;

	private VMStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
