/*
 * Holds what discovery needs to reach a Hyper-V server: server name, user name, password, gateway
 * and an id, plus whether the target is treated as standalone or as a cluster. Hypervisor.toHyperV
 * fills all of these except the protection type.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import java.io.Serializable;

public class DiscoveryHyperVOption implements Serializable {
	private static final long serialVersionUID = 1L;
	private GatewayId gatewayId;
	/**
	 * Null until set. Hypervisor.toHyperV does not set it, so after that conversion it stays null
	 * until setHypervProtectionType is called.
	 */
	private HypervProtectionType hypervProtectionType;
	private int id;
	private String password;
	private String serverName;
	private String username;

	public DiscoveryHyperVOption() {
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}

	public HypervProtectionType getHypervProtectionType() {
		return hypervProtectionType;
	}

	public void setHypervProtectionType(HypervProtectionType hypervProtectionType) {
		this.hypervProtectionType = hypervProtectionType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
