/*
 * Last-backup outcomes to filter on, as distinct bits 1 to 16; Failed with Missed combines to 2 |
 * 8 = 10.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;

public enum LastBackupFilterType implements IBit {
	Successful(1),
	Failed(2),
	Cancel(4),
	Missed(8),
	Others(16);

	private int value;

	private LastBackupFilterType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
