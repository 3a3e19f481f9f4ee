package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class ExportNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object appStatus;
	private Object hostName;
	private Object hostType;
	private Object hypervisorEssential;
	private Object hypervisorHostName;
	private Object hypervisorPassword;
	private Object hypervisorPort;
	private Object hypervisorProtocol;
	private Object hypervisorServerType;
	private Object hypervisorSocketCount;
	private Object hypervisorUsername;
	private Object hypervisorVisible;
	private Object ipAddress;
	private Object machineType;
	private Object nodeDescription;
	private Object nodeName;
	private Object osDesc;
	private Object osType;
	private Object password;
	private Object port;
	private Object protectionType;
	private Object protocol;
	private Object serverPrincipalName;
	private Object timezone;
	private Object username;
	private Object vmGuestOS;
	private Object vmHost;
	private Object vmInstanceUUID;
	private Object vmName;
	private Object vmStatus;
	private Object vmUUID;
	private Object vmXPath;

	public ExportNode() {
	}

	public Object getAppStatus() {
		return appStatus;
	}

	public Object getHostName() {
		return hostName;
	}

	public Object getHostType() {
		return hostType;
	}

	public Object getHypervisorEssential() {
		return hypervisorEssential;
	}

	public Object getHypervisorHostName() {
		return hypervisorHostName;
	}

	public Object getHypervisorPassword() {
		return hypervisorPassword;
	}

	public Object getHypervisorPort() {
		return hypervisorPort;
	}

	public Object getHypervisorProtocol() {
		return hypervisorProtocol;
	}

	public Object getHypervisorServerType() {
		return hypervisorServerType;
	}

	public Object getHypervisorSocketCount() {
		return hypervisorSocketCount;
	}

	public Object getHypervisorUsername() {
		return hypervisorUsername;
	}

	public Object getHypervisorVisible() {
		return hypervisorVisible;
	}

	public Object getIpAddress() {
		return ipAddress;
	}

	public Object getMachineType() {
		return machineType;
	}

	public Object getNodeDescription() {
		return nodeDescription;
	}

	public Object getNodeName() {
		return nodeName;
	}

	public Object getOsDesc() {
		return osDesc;
	}

	public Object getOsType() {
		return osType;
	}

	public Object getPassword() {
		return password;
	}

	public Object getPort() {
		return port;
	}

	public Object getProtectionType() {
		return protectionType;
	}

	public Object getProtocol() {
		return protocol;
	}

	public Object getServerPrincipalName() {
		return serverPrincipalName;
	}

	public Object getTimezone() {
		return timezone;
	}

	public Object getUsername() {
		return username;
	}

	public Object getVmGuestOS() {
		return vmGuestOS;
	}

	public Object getVmHost() {
		return vmHost;
	}

	public Object getVmInstanceUUID() {
		return vmInstanceUUID;
	}

	public Object getVmName() {
		return vmName;
	}

	public Object getVmStatus() {
		return vmStatus;
	}

	public Object getVmUUID() {
		return vmUUID;
	}

	public Object getVmXPath() {
		return vmXPath;
	}
}
