/*
 * Deploy states to filter nodes on, each a distinct power of two so several combine into one int;
 * NotInstall with DeployFail gives 1 | 4 = 5.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;

public enum DeployStatusFilterType implements IBit {
	NotInstall(1),
	OldVersion(2),
	DeployFail(4);

	private int value;

	private DeployStatusFilterType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
