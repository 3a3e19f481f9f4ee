/*
 * Each constant carries its own power-of-two bit, so several types combine into one int: WIN_D2D
 * with Replication gives 1 | 8 = 9.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;

public enum ProtectionType implements IBit {
	WIN_D2D(1),
	LINUX_D2D_SERVER(2),
	Conversion(4),
	Replication(8);

	private int value;

	private ProtectionType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
