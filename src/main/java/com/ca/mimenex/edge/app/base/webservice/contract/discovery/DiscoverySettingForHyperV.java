package com.ca.mimenex.edge.app.base.webservice.contract.discovery;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;

public class DiscoverySettingForHyperV extends DiscoverySetting {
	private static final long serialVersionUID = 1L;
	private GatewayId gatewayId;
	private HypervProtectionType hypervType;
	private String password;

	public DiscoverySettingForHyperV() {
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public HypervProtectionType getHypervType() {
		return hypervType;
	}

	public void setHypervType(HypervProtectionType hypervType) {
		this.hypervType = hypervType;
	}

	public String getPassword() {
		return password;
	}
}
