/*
 * Groups the plan identity in MspPlanSettings with a server described by an RpsHost. Both are null
 * until set, so callers must check them before reading through them.
 */
package com.ca.arcflash.rps.webservice.data.policy;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import java.io.Serializable;

public class MspReplicationSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	private MspPlanSettings mspPlanSettings;
	private RpsHost mspServer;

	public MspPlanSettings getMspPlanSettings() {
		return mspPlanSettings;
	}

	public void setMspPlanSettings(MspPlanSettings mspPlanSettings) {
		this.mspPlanSettings = mspPlanSettings;
	}

	public RpsHost getMspServer() {
		return mspServer;
	}

	public void setMspServer(RpsHost mspServer) {
		this.mspServer = mspServer;
	}
}
