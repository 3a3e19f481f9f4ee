/*
 * Holds the settings used to connect to a node's Mimenex side: auth mode, caroot user and
 * password, port, protocol, gateway entity, and flags to force registration or to update.
 * NodeDetail carries one of these.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class MimenexConnectInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private ABFuncAuthMode authmode;
	private String capasswd;
	private String causer;
	/**
	 * forceRegister, update, gatewayEntity and protocol have setters but no getters here, so
	 * within this class they are only written.
	 */
	private boolean forceRegister;
	/**
	 * The port is an Integer, so it can be left null, unlike the int ports in
	 * NodeRegistrationInfo.
	 */
	private Integer port;
	private boolean update;
	private GatewayEntity gatewayEntity;
	private Protocol protocol;

	public MimenexConnectInfo() {
	}

	public ABFuncAuthMode getAuthmode() {
		return authmode;
	}

	public void setAuthmode(ABFuncAuthMode authmode) {
		this.authmode = authmode;
	}

	public String getCapasswd() {
		return capasswd;
	}

	public void setCapasswd(String capasswd) {
		this.capasswd = capasswd;
	}

	public String getCauser() {
		return causer;
	}

	public void setCauser(String causer) {
		this.causer = causer;
	}

	public void setForceRegister(boolean forceRegister) {
		this.forceRegister = forceRegister;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Integer getPort() {
		return port;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public void setGatewayEntity(GatewayEntity gatewayEntity) {
		this.gatewayEntity = gatewayEntity;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}
}
