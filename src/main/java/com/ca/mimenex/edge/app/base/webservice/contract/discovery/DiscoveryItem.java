package com.ca.mimenex.edge.app.base.webservice.contract.discovery;

import java.io.Serializable;

public class DiscoveryItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object discoveryHistory;
	private DiscoverySetting discoverySetting;

	public DiscoveryItem() {
	}

	public Object getDiscoveryHistory() {
		return discoveryHistory;
	}

	public DiscoverySetting getDiscoverySetting() {
		return discoverySetting;
	}
}
