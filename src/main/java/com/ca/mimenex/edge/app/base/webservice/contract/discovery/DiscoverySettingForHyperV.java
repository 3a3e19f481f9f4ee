/*
 * Adds a Hyper-V protection type and a password to the common discovery settings; both start null
 * and change only through their setters.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.discovery;

import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;

public class DiscoverySettingForHyperV extends DiscoverySetting {
	private static final long serialVersionUID = 1L;
	private HypervProtectionType hypervType;
	private String password;

	public DiscoverySettingForHyperV() {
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

	public void setPassword(String password) {
		this.password = password;
	}
}
