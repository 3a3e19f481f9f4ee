package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import java.io.Serializable;

public class NodeDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object appStatus;
	private Object authUUID;
	private Object d2DUUID;
	private D2DConnectInfo d2dConnectInfo;
	private String d2dPort;
	private int d2dProtocol;
	private Object gatewayId;
	private String hostname;
	private Object id;
	private boolean importedFromRPSReplication;
	private Object ipaddress;
	private ABFuncAuthMode mimenexConnectInfo;
	private boolean mimenexInstalled;
	private String mimenexPort;
	private Object mimenexProtocol;
	private String nodeDescription;
	private String password;
	private Object rhostType;
	private String username;
	private boolean vMwareMachine;

	public NodeDetail() {
	}

	public Object getAppStatus() {
		return appStatus;
	}

	public Object getAuthUUID() {
		return authUUID;
	}

	public Object getD2DUUID() {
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

	public Object getGatewayId() {
		return gatewayId;
	}

	public String getHostname() {
		return hostname;
	}

	public Object getId() {
		return id;
	}

	public boolean isImportedFromRPSReplication() {
		return importedFromRPSReplication;
	}

	public Object getIpaddress() {
		return ipaddress;
	}

	public ABFuncAuthMode getMimenexConnectInfo() {
		return mimenexConnectInfo;
	}

	public boolean isMimenexInstalled() {
		return mimenexInstalled;
	}

	public String getMimenexPort() {
		return mimenexPort;
	}

	public Object getMimenexProtocol() {
		return mimenexProtocol;
	}

	public String getNodeDescription() {
		return nodeDescription;
	}

	public String getPassword() {
		return password;
	}

	public Object getRhostType() {
		return rhostType;
	}

	public String getUsername() {
		return username;
	}

	public boolean isVMwareMachine() {
		return vMwareMachine;
	}
}
