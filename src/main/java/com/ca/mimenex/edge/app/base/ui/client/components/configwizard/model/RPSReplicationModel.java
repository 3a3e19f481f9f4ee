/*
 * Serializable pair of an RpsHost4CpmModel and an RpsDatastore4D2dSettings, read and written
 * through plain accessors.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

import com.ca.arcflash.ui.client.model.rps.RpsDatastore4D2dSettings;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsHost4CpmModel;

import java.io.Serializable;

public class RPSReplicationModel implements Serializable{

	private static final long serialVersionUID = 3293813390784626790L;
	
	/**
	 * Both fields stay null until their setters run, unlike the eagerly created members of
	 * RPSElevatedModel, so readers must allow for null.
	 */
	private RpsHost4CpmModel rpsHost;
	private RpsDatastore4D2dSettings dataStoreSetting;
	
	public RPSReplicationModel(){}

	public RpsHost4CpmModel getRpsHost() {
		return rpsHost;
	}

	public void setRpsHost(RpsHost4CpmModel rpsHost) {
		this.rpsHost = rpsHost;
	}

	public RpsDatastore4D2dSettings getDataStoreSetting() {
		return dataStoreSetting;
	}

	public void setDataStoreSetting(RpsDatastore4D2dSettings dataStoreSetting) {
		this.dataStoreSetting = dataStoreSetting;
	}
	
	
}
