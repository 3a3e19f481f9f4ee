package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class ExportNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private int appStatus;
	private String hostName;
	private int hostType;
	private boolean hypervisorEssential;
	private String hypervisorHostName;
	private String hypervisorPassword;
	private int hypervisorPort;
	private int hypervisorProtocol;
	private int hypervisorServerType;
	private int hypervisorSocketCount;
	private String hypervisorUsername;
	private boolean hypervisorVisible;
	private String ipAddress;
	private int machineType;
	private String nodeDescription;
	private String nodeName;
	private String osDesc;
	private String osType;
	private String password;
	private int port;
	private int protectionType;
	private int protocol;
	private String serverPrincipalName;
	private String timezone;
	private String username;
	private String vmGuestOS;
	private String vmHost;
	private String vmInstanceUUID;
	private String vmName;
	private int vmStatus;
	private String vmUUID;
	private String vmXPath;

	public ExportNode() {
	}

	public int getAppStatus() {
		return appStatus;
	}

	public String getHostName() {
		return hostName;
	}

	public int getHostType() {
		return hostType;
	}

	public boolean getHypervisorEssential() {
		return hypervisorEssential;
	}

	public String getHypervisorHostName() {
		return hypervisorHostName;
	}

	public String getHypervisorPassword() {
		return hypervisorPassword;
	}

	public int getHypervisorPort() {
		return hypervisorPort;
	}

	public int getHypervisorProtocol() {
		return hypervisorProtocol;
	}

	public int getHypervisorServerType() {
		return hypervisorServerType;
	}

	public int getHypervisorSocketCount() {
		return hypervisorSocketCount;
	}

	public String getHypervisorUsername() {
		return hypervisorUsername;
	}

	public boolean getHypervisorVisible() {
		return hypervisorVisible;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public int getMachineType() {
		return machineType;
	}

	public String getNodeDescription() {
		return nodeDescription;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getOsDesc() {
		return osDesc;
	}

	public String getOsType() {
		return osType;
	}

	public String getPassword() {
		return password;
	}

	public int getPort() {
		return port;
	}

	public int getProtectionType() {
		return protectionType;
	}

	public int getProtocol() {
		return protocol;
	}

	public String getServerPrincipalName() {
		return serverPrincipalName;
	}

	public String getTimezone() {
		return timezone;
	}

	public String getUsername() {
		return username;
	}

	public String getVmGuestOS() {
		return vmGuestOS;
	}

	public String getVmHost() {
		return vmHost;
	}

	public String getVmInstanceUUID() {
		return vmInstanceUUID;
	}

	public String getVmName() {
		return vmName;
	}

	public int getVmStatus() {
		return vmStatus;
	}

	public String getVmUUID() {
		return vmUUID;
	}

	public String getVmXPath() {
		return vmXPath;
	}
}
