/*
 * Protection-state bits for filtering nodes, Protected 1 and Unprotected 2; both together give 1 |
 * 2 = 3.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;

public enum NodeStatusFilterType implements IBit {
	Protected(1),
	Unprotected(2);

	private int value;

	private NodeStatusFilterType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
