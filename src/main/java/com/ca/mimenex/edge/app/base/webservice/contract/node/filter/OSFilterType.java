/*
 * Operating system bits for node filtering: Windows 1, Linux 2, Others 4, so Windows plus Linux is
 * 3.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;

public enum OSFilterType implements IBit {
	Windows(1),
	Linux(2),
	Others(4);

	private int value;

	private OSFilterType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
