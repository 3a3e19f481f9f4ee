package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

/**
 * Codes of a plan's order list: each entry tells which kind of stored task comes next.
 */
public enum TaskOrder {
	/**
	 * These numbers are the codes kept in a plan's order list. Several task types share one code,
	 * and changing a number changes what stored lists mean.
	 */
	BackUP(1),
	Replication(2),
	Conversion(3),
	AgentInstallation(4),
	FileCopy(5),
	CopyRecoveryPoints(6),
	MspClientReplication(7),
	FILE_ARCHIVE(8),
	ArchiveToTape(9);

	private int value;

	private TaskOrder(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
