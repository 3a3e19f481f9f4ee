/*
 * Serializable bundle of four values read through getters: a data store's settings, MSP plan
 * settings, a recovery point server policy and that server's host.
 */
package com.ca.mimenex.edge.app.msp.webservice.contract;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.rps.webservice.data.policy.MspPlanSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import java.io.Serializable;

public class MspReplicationDestination implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each getter returns the stored reference as is, so all four are null on a freshly
	 * constructed object.
	 */
	private DataStoreSettingInfo dataStoreInfo;
	private MspPlanSettings mspPlanSettings;
	private RPSPolicy replicationRpsPolicy;
	private RpsHost replicationServer;

	public MspReplicationDestination() {
	}

	public DataStoreSettingInfo getDataStoreInfo() {
		return dataStoreInfo;
	}

	public MspPlanSettings getMspPlanSettings() {
		return mspPlanSettings;
	}

	public RPSPolicy getReplicationRpsPolicy() {
		return replicationRpsPolicy;
	}

	public RpsHost getReplicationServer() {
		return replicationServer;
	}
}
