package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;

public enum DiscoveryApplication implements IBit {
	EDGE_DISCOVERY_NODE_APPLICATION_NONE(1),
	EDGE_DISCOVERY_NODE_APPLICATION_SQL(2),
	EDGE_DISCOVERY_NODE_APPLICATION_EXCH(4);

	private Object d2DInstalled;
	private Object d2DODInstalled;

	public Object getD2DInstalled() {
		return d2DInstalled;
	}

	public void setD2DInstalled(Object d2DInstalled) {
		this.d2DInstalled = d2DInstalled;
	}

	public Object getD2DODInstalled() {
		return d2DODInstalled;
	}

	public void setD2DODInstalled(Object d2DODInstalled) {
		this.d2DODInstalled = d2DODInstalled;
	}

	private int value;

	private DiscoveryApplication(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
