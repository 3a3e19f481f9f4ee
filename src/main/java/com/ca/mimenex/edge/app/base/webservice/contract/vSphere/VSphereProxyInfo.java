/*
 * Serializable details of a vSphere proxy: its name, UUID, protocol, port, user name, password,
 * numeric id and a GatewayId. Each getter returns its field unchanged, and each setter overwrites
 * it with no checks. The accessors come in two spellings. Name, password, protocol, username and
 * UUID use a capital V after get and set, while gateway id, id and port use a lower-case v. Bean
 * tooling that derives property names from accessors therefore sees the two groups under
 * differently cased names, and callers must use the exact spelling.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.vSphere;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class VSphereProxyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vSphereProxyName;
	private String vSphereProxyPassword;
	private Protocol vSphereProxyProtocol;
	private String vSphereProxyUsername;
	private String vSphereProxyUuid;
	/**
	 * Null until setvSphereProxyGatewayId runs, while the int id and port start at 0.
	 */
	private GatewayId vSphereProxyGatewayId;
	private int vSphereProxyId;
	private int vSphereProxyPort;

	public VSphereProxyInfo() {
	}

	public String getVSphereProxyName() {
		return vSphereProxyName;
	}

	public String getVSphereProxyPassword() {
		return vSphereProxyPassword;
	}

	public Protocol getVSphereProxyProtocol() {
		return vSphereProxyProtocol;
	}

	public String getVSphereProxyUsername() {
		return vSphereProxyUsername;
	}

	public String getVSphereProxyUuid() {
		return vSphereProxyUuid;
	}

	public GatewayId getvSphereProxyGatewayId() {
		return vSphereProxyGatewayId;
	}

	public int getvSphereProxyId() {
		return vSphereProxyId;
	}

	public int getvSphereProxyPort() {
		return vSphereProxyPort;
	}

	public void setVSphereProxyName(String vSphereProxyName) {
		this.vSphereProxyName = vSphereProxyName;
	}

	public void setVSphereProxyPassword(String vSphereProxyPassword) {
		this.vSphereProxyPassword = vSphereProxyPassword;
	}

	public void setVSphereProxyProtocol(Protocol vSphereProxyProtocol) {
		this.vSphereProxyProtocol = vSphereProxyProtocol;
	}

	public void setVSphereProxyUsername(String vSphereProxyUsername) {
		this.vSphereProxyUsername = vSphereProxyUsername;
	}

	public void setVSphereProxyUuid(String vSphereProxyUuid) {
		this.vSphereProxyUuid = vSphereProxyUuid;
	}

	public void setvSphereProxyGatewayId(GatewayId vSphereProxyGatewayId) {
		this.vSphereProxyGatewayId = vSphereProxyGatewayId;
	}

	public void setvSphereProxyId(int vSphereProxyId) {
		this.vSphereProxyId = vSphereProxyId;
	}

	public void setvSphereProxyPort(int vSphereProxyPort) {
		this.vSphereProxyPort = vSphereProxyPort;
	}
}
