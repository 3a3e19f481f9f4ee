/*
 * Serializable holder that groups a remote RpsHost, proxy settings with a useProxy flag, a remote
 * URL, a crossWan flag, a list of MspReplicationDestination entries and one separate
 * MspReplicationDestination. The object fields start as fresh empty instances, so their getters
 * return non-null until a setter stores null; remoteURL starts null and both flags start false.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RPSElevatedModel implements Serializable {
	private static final long serialVersionUID = 3293813395684626790L;
	/**
	 * Getters hand out these live instances, so a caller editing the returned host, proxy model or
	 * list changes this model directly.
	 */
	private RpsHost remoteServe = new RpsHost();
	private ProxySettingsModel proxySetting = new ProxySettingsModel();
	private List<MspReplicationDestination> mspPlan = new ArrayList<MspReplicationDestination>();
	private String remoteURL;
	private boolean useProxy;
	private boolean crossWan;
	private MspReplicationDestination rpsElevatedPlan = new MspReplicationDestination();

	public String getRemoteURL() {
		return remoteURL;
	}

	public void setRemoteURL(String remoteURL) {
		this.remoteURL = remoteURL;
	}

	public boolean isCrossWan() {
		return crossWan;
	}

	public void setCrossWan(boolean crossWan) {
		this.crossWan = crossWan;
	}

	public RpsHost getRemoteServe() {
		return remoteServe;
	}

	public void setRemoteServe(RpsHost remoteServe) {
		this.remoteServe = remoteServe;
	}

	public ProxySettingsModel getProxySetting() {
		return proxySetting;
	}

	public void setProxySetting(ProxySettingsModel proxySetting) {
		this.proxySetting = proxySetting;
	}

	public List<MspReplicationDestination> getMspPlan() {
		return mspPlan;
	}

	public void setMspPlan(List<MspReplicationDestination> mspPlan) {
		this.mspPlan = mspPlan;
	}

	public boolean isUseProxy() {
		return useProxy;
	}

	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}

	public MspReplicationDestination getRpsElevatedPlan() {
		return rpsElevatedPlan;
	}

	public void setRpsElevatedPlan(MspReplicationDestination rpsElevatedPlan) {
		this.rpsElevatedPlan = rpsElevatedPlan;
	}

}
