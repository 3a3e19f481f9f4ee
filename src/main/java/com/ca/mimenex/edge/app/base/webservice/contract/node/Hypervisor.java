/*
 * Holds one hypervisor's connection details and converts them into the option objects used for ESX
 * or Hyper-V discovery. toEsx and toHyperV each build a fresh option and copy fields across. The
 * strings, protocol and gateway are shared references, not copies.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class Hypervisor implements Serializable {
	private static final long serialVersionUID = 1L;
	private GatewayId gatewayId;
	private int id;
	private String password;
	private int port;
	private Protocol protocol;
	private String serverName;
	/**
	 * Boxed, so null means no count was set. Neither conversion copies it.
	 */
	private Integer socketCount;
	private String username;
	/**
	 * Neither conversion copies this flag.
	 */
	private boolean vCenter;

	public Hypervisor() {
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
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

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public Integer getSocketCount() {
		return socketCount;
	}

	public void setSocketCount(Integer socketCount) {
		this.socketCount = socketCount;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isVCenter() {
		return vCenter;
	}

	public void setVCenter(boolean vCenter) {
		this.vCenter = vCenter;
	}

	/**
	 * Copies id, name, user, password, port, protocol and gateway. esxHost and morType are left at
	 * null and 0.
	 */
	public DiscoveryESXOption toEsx() {
		DiscoveryESXOption option = new DiscoveryESXOption();
		option.setId(id);
		option.setEsxServerName(serverName);
		option.setEsxUserName(username);
		option.setEsxPassword(password);
		option.setPort(port);
		option.setProtocol(protocol);
		option.setGatewayId(gatewayId);
		return option;
	}

	/**
	 * Copies id, name, user, password and gateway. DiscoveryHyperVOption has no port or protocol
	 * field, and its protection type stays null.
	 */
	public DiscoveryHyperVOption toHyperV() {
		DiscoveryHyperVOption option = new DiscoveryHyperVOption();
		option.setId(id);
		option.setServerName(serverName);
		option.setUsername(username);
		option.setPassword(password);
		option.setGatewayId(gatewayId);
		return option;
	}
}
