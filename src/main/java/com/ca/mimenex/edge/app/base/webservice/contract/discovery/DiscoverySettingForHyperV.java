package com.ca.mimenex.edge.app.base.webservice.contract.discovery;

import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;

public class DiscoverySettingForHyperV extends DiscoverySetting {
	private static final long serialVersionUID = 1L;
	private Object gatewayId;
	private HypervProtectionType hypervType;
	private Object password;

	public DiscoverySettingForHyperV() {
	}

	public Object getGatewayId() {
		return gatewayId;
	}

	public HypervProtectionType getHypervType() {
		return hypervType;
	}

	public void setHypervType(HypervProtectionType hypervType) {
		this.hypervType = hypervType;
	}

	public Object getPassword() {
		return password;
	}
}
