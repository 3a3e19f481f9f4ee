/*
 * Serializable status record for an agent node: an offline copy code, a heartbeat code, the last
 * backup status, standby VM name, recent snapshot, time zone offset and power state.
 * NodeStatusUtil reads it, mapping heartbeat 0x1000 to active, 0x4000 to paused and the power
 * state to running or off. It treats a null record or a null power state as unknown.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus;

import com.ca.arcflash.webservice.edge.data.d2dstatus.VMPowerStatus;
import java.io.Serializable;

public class D2DStatusInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int autoOfflieCopyStatus;
	/**
	 * NodeStatusUtil compares this value for exact equality, not as bit flags, so a code with any
	 * extra bit set besides 0x1000 reads as unknown.
	 */
	private int heartbeatStatus;
	private D2DStatus lastBackupStatus;
	private long snapshotTimeZoneOffset;
	private String standbyVMRecentSnapshot;
	private String vmName;
	private VMPowerStatus vmPowerStatus;

	public D2DStatusInfo() {
	}

	public int getAutoOfflieCopyStatus() {
		return autoOfflieCopyStatus;
	}

	public void setAutoOfflieCopyStatus(int autoOfflieCopyStatus) {
		this.autoOfflieCopyStatus = autoOfflieCopyStatus;
	}

	public int getHeartbeatStatus() {
		return heartbeatStatus;
	}

	public void setHeartbeatStatus(int heartbeatStatus) {
		this.heartbeatStatus = heartbeatStatus;
	}

	public D2DStatus getLastBackupStatus() {
		return lastBackupStatus;
	}

	public void setLastBackupStatus(D2DStatus lastBackupStatus) {
		this.lastBackupStatus = lastBackupStatus;
	}

	public long getSnapshotTimeZoneOffset() {
		return snapshotTimeZoneOffset;
	}

	public void setSnapshotTimeZoneOffset(long snapshotTimeZoneOffset) {
		this.snapshotTimeZoneOffset = snapshotTimeZoneOffset;
	}

	public String getStandbyVMRecentSnapshot() {
		return standbyVMRecentSnapshot;
	}

	public void setStandbyVMRecentSnapshot(String standbyVMRecentSnapshot) {
		this.standbyVMRecentSnapshot = standbyVMRecentSnapshot;
	}

	public String getVmName() {
		return vmName;
	}

	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	public VMPowerStatus getVmPowerStatus() {
		return vmPowerStatus;
	}

	public void setVmPowerStatus(VMPowerStatus vmPowerStatus) {
		this.vmPowerStatus = vmPowerStatus;
	}
}
