/*
 * Job failure kinds to filter nodes on; values are distinct powers of two from 1 to 64, so any mix
 * ORs into one int, e.g. BackupFailure with CatalogFailure gives 1 | 8 = 9.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;

public enum JobStatusFilterType implements IBit {
	BackupFailure(1),
	RestoreFailure(2),
	MergeFailure(4),
	CatalogFailure(8),
	ReplicationFailure(16),
	VirtualStandbyFailure(32),
	CopyToTapeFailure(64);

	private int value;

	private JobStatusFilterType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
