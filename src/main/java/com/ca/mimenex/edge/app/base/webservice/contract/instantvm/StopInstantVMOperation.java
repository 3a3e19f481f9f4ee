/*
 * Names the instant VM job to stop by its UUID, with a forceRemove flag that defaults to false.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class StopInstantVMOperation implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean forceRemove;
	/**
	 * The UUID is a plain string that is not checked here, and it reads null until set.
	 */
	private String instantVMJobUUID;

	public StopInstantVMOperation() {
	}

	public void setForceRemove(boolean forceRemove) {
		this.forceRemove = forceRemove;
	}

	public void setInstantVMJobUUID(String instantVMJobUUID) {
		this.instantVMJobUUID = instantVMJobUUID;
	}

	public String getInstantVMJobUUID() {
		return instantVMJobUUID;
	}
}
