package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;

/**
 * Kinds of task a plan holds, one bit each in a plan's content flag.
 */
public enum PlanTaskType implements IBit {
	/**
	 * Each value is a single bit, so a plan's flag ORs them together; a new type needs the next
	 * free bit, 0x1000.
	 */
	WindowsD2DBackup(0x0001),
	WindowsVMBackup(0x0002),
	LinuxBackup(0x0004),
	Replication(0x0008),
	MspServerReplication(0x0010),
	MspClientReplication(0x0020),
	LocalConversion(0x0040),
	RemoteConversion(0x0080),
	FileCopy(0x0100),
	FileArchive(0x0200),
	CopyRecoveryPoints(0x0400),
	ArchiveToTape(0x0800);

	private int value;

	private PlanTaskType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
