package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import java.io.Serializable;

public class NodeDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private int appStatus;
	private String authUUID;
	private String d2DUUID;
	private D2DConnectInfo d2dConnectInfo;
	private String d2dPort;
	private int d2dProtocol;
	private GatewayId gatewayId;
	private String hostname;
	private int id;
	private boolean importedFromRPSReplication;
	private String ipaddress;
	private MimenexConnectInfo mimenexConnectInfo;
	private boolean mimenexInstalled;
	private String mimenexPort;
	private int mimenexProtocol;
	private String nodeDescription;
	private String password;
	private int rhostType;
	private String username;
	private boolean vMwareMachine;

	public NodeDetail() {
	}

	public int getAppStatus() {
		return appStatus;
	}

	public String getAuthUUID() {
		return authUUID;
	}

	public String getD2DUUID() {
		return d2DUUID;
	}

	public D2DConnectInfo getD2dConnectInfo() {
		return d2dConnectInfo;
	}

	public String getD2dPort() {
		return d2dPort;
	}

	public void setD2dPort(String d2dPort) {
		this.d2dPort = d2dPort;
	}

	public int getD2dProtocol() {
		return d2dProtocol;
	}

	public void setD2dProtocol(int d2dProtocol) {
		this.d2dProtocol = d2dProtocol;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public int getId() {
		return id;
	}

	public boolean isImportedFromRPSReplication() {
		return importedFromRPSReplication;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public MimenexConnectInfo getMimenexConnectInfo() {
		return mimenexConnectInfo;
	}

	public boolean isMimenexInstalled() {
		return mimenexInstalled;
	}

	public String getMimenexPort() {
		return mimenexPort;
	}

	public int getMimenexProtocol() {
		return mimenexProtocol;
	}

	public String getNodeDescription() {
		return nodeDescription;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getRhostType() {
		return rhostType;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isVMwareMachine() {
		return vMwareMachine;
	}
}
