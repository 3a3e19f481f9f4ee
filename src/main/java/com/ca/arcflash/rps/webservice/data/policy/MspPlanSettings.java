/*
 * Holds a plan's identity as two UUID strings, a local one and a global one, along with a display
 * name. All three are null until set, and nothing here checks their format.
 */
package com.ca.arcflash.rps.webservice.data.policy;

import java.io.Serializable;

public class MspPlanSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mspPlanUuid;
	/**
	 * Setting one UUID does not update the other, so callers keep the pair consistent.
	 */
	private String mspPlanGlobalUuid;
	private String mspPlanName;

	public String getMspPlanUuid() {
		return mspPlanUuid;
	}

	public void setMspPlanUuid(String mspPlanUuid) {
		this.mspPlanUuid = mspPlanUuid;
	}

	public String getMspPlanGlobalUuid() {
		return mspPlanGlobalUuid;
	}

	public void setMspPlanGlobalUuid(String mspPlanGlobalUuid) {
		this.mspPlanGlobalUuid = mspPlanGlobalUuid;
	}

	public String getMspPlanName() {
		return mspPlanName;
	}

	public void setMspPlanName(String mspPlanName) {
		this.mspPlanName = mspPlanName;
	}
}
