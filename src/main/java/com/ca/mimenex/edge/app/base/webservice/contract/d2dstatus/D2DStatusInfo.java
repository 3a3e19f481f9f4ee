package com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus;

import com.ca.arcflash.webservice.edge.data.d2dstatus.VMPowerStatus;
import java.io.Serializable;

public class D2DStatusInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int autoOfflieCopyStatus;
	private int heartbeatStatus;
	private D2DStatus lastBackupStatus;
	private long snapshotTimeZoneOffset;
	private String standbyVMRecentSnapshot;
	private Object vmName;
	private VMPowerStatus vmPowerStatus;

	public D2DStatusInfo() {
	}

	public int getAutoOfflieCopyStatus() {
		return autoOfflieCopyStatus;
	}

	public int getHeartbeatStatus() {
		return heartbeatStatus;
	}

	public D2DStatus getLastBackupStatus() {
		return lastBackupStatus;
	}

	public long getSnapshotTimeZoneOffset() {
		return snapshotTimeZoneOffset;
	}

	public String getStandbyVMRecentSnapshot() {
		return standbyVMRecentSnapshot;
	}

	public Object getVmName() {
		return vmName;
	}

	public VMPowerStatus getVmPowerStatus() {
		return vmPowerStatus;
	}
}
