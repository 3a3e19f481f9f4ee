package com.ca.arcflash.rps.webservice.data.policy;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import java.io.Serializable;

public class MspReplicationSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	private RpsHost mspServer;

	public RpsHost getMspServer() {
		return mspServer;
	}

	public void setMspServer(RpsHost mspServer) {
		this.mspServer = mspServer;
	}
}
