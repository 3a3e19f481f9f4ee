/*
 * Bits for the not-null field filter, Hostname 1 and Username 2, so both together make 3.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;

public enum NotnullFilterType implements IBit {
	Hostname(1),
	Username(2);

	private int value;

	private NotnullFilterType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
