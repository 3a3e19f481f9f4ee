/*
 * Serializable holder for the appliance's management settings: whether it runs standalone, its own
 * RPS host and agent port, and a second console host.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;

import java.io.Serializable;

public class ApplianceInfoModel implements Serializable {

	private static final long serialVersionUID = 6786729251387247417L;

	/**
	 * Defaults to true, so a freshly built wizard model treats the appliance as standalone until
	 * told otherwise.
	 */
	private boolean standAloneInstance = true;

	private RpsHost applianceRpsHost;
	private int applianceAgentPort;

	/**
	 * Separate RpsHost for a second console; it stays null until set.
	 */
	private RpsHost anotherConsole;

	public boolean isStandAloneInstance() {
		return standAloneInstance;
	}

	public void setStandAloneInstance(boolean standAloneInstance) {
		this.standAloneInstance = standAloneInstance;
	}

	public RpsHost getApplianceRpsHost() {
		return applianceRpsHost;
	}

	public void setApplianceRpsHost(RpsHost applianceRpsHost) {
		this.applianceRpsHost = applianceRpsHost;
	}

	public RpsHost getAnotherConsole() {
		return anotherConsole;
	}

	public void setAnotherConsole(RpsHost anotherConsole) {
		this.anotherConsole = anotherConsole;
	}

	public int getApplianceAgentPort() {
		return applianceAgentPort;
	}

	public void setApplianceAgentPort(int applianceAgentPort) {
		this.applianceAgentPort = applianceAgentPort;
	}

}
