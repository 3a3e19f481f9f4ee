package com.ca.mimenex.edge.app.base.webservice.contract.synchistory;

import java.io.Serializable;

/**
 * Result of the last synchronization of a node: a SyncStatus value and the change flag.
 */
public class SyncStatusInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both values are kept as int codes and not as enums. A new instance holds 0, which matches no
	 * SyncStatus constant.
	 */
	private int status;
	private int changeStatus;

	public SyncStatusInfo() {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(int changeStatus) {
		this.changeStatus = changeStatus;
	}
}
