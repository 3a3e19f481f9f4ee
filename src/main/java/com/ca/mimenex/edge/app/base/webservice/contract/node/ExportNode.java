/*
 * Flattens one node into String fields: host, OS and network details, login credentials, a
 * hypervisor's connection and the identity of a virtual machine. Every field is a String, numbers
 * and flags included, so values pass through unparsed and unchecked.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class ExportNode implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as text, while DiscoveryApplication.isD2DInstalled tests an int, so a bit test needs
	 * Integer.parseInt first. For example, "48" parses to 0x30, which has both agent bits set.
	 */
	private String appStatus;
	private String hostName;
	private String hostType;
	/**
	 * The hypervisor fields describe one hypervisor's connection: host name, user, password, port,
	 * protocol, server type, socket count, plus two text flags. They sit beside the node's own
	 * connection fields, not in place of them.
	 */
	private String hypervisorEssential;
	private String hypervisorHostName;
	private String hypervisorPassword;
	/**
	 * Text like the node's port, so a value such as "443" needs parsing, and a non-numeric string
	 * is kept as is.
	 */
	private String hypervisorPort;
	private String hypervisorProtocol;
	private String hypervisorServerType;
	/**
	 * Hypervisor keeps the socket count as a nullable Integer, so moving a value between the two
	 * types means converting between text and a number or null.
	 */
	private String hypervisorSocketCount;
	private String hypervisorUsername;
	private String hypervisorVisible;
	private String ipAddress;
	private String machineType;
	private String nodeDescription;
	private String nodeName;
	private String osDesc;
	private String osType;
	/**
	 * Plain text as given. Like hypervisorPassword, it is not transient, so it is included when
	 * the object is serialized.
	 */
	private String password;
	/**
	 * port and protocol here belong to the node itself and are separate from hypervisorPort and
	 * hypervisorProtocol.
	 */
	private String port;
	private String protectionType;
	private String protocol;
	private String serverPrincipalName;
	/**
	 * Also a plain string, and no format is enforced.
	 */
	private String timezone;
	private String username;
	/**
	 * The vm fields name a virtual machine's guest OS, host, instance UUID, name, status, UUID and
	 * XPath. vmInstanceUUID and vmUUID are separate values.
	 */
	private String vmGuestOS;
	private String vmHost;
	private String vmInstanceUUID;
	private String vmName;
	private String vmStatus;
	private String vmUUID;
	private String vmXPath;

	public ExportNode() {
	}

	public String getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public String getHostName() {
		return hostName;
	}

	public String getHostType() {
		return hostType;
	}

	public void setHostType(String hostType) {
		this.hostType = hostType;
	}

	public String getHypervisorEssential() {
		return hypervisorEssential;
	}

	public String getHypervisorHostName() {
		return hypervisorHostName;
	}

	public void setHypervisorHostName(String hypervisorHostName) {
		this.hypervisorHostName = hypervisorHostName;
	}

	public String getHypervisorPassword() {
		return hypervisorPassword;
	}

	public void setHypervisorPassword(String hypervisorPassword) {
		this.hypervisorPassword = hypervisorPassword;
	}

	public String getHypervisorPort() {
		return hypervisorPort;
	}

	public void setHypervisorPort(String hypervisorPort) {
		this.hypervisorPort = hypervisorPort;
	}

	public String getHypervisorProtocol() {
		return hypervisorProtocol;
	}

	public void setHypervisorProtocol(String hypervisorProtocol) {
		this.hypervisorProtocol = hypervisorProtocol;
	}

	public String getHypervisorServerType() {
		return hypervisorServerType;
	}

	public String getHypervisorSocketCount() {
		return hypervisorSocketCount;
	}

	public String getHypervisorUsername() {
		return hypervisorUsername;
	}

	public void setHypervisorUsername(String hypervisorUsername) {
		this.hypervisorUsername = hypervisorUsername;
	}

	public String getHypervisorVisible() {
		return hypervisorVisible;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getMachineType() {
		return machineType;
	}

	public String getNodeDescription() {
		return nodeDescription;
	}

	public void setNodeDescription(String nodeDescription) {
		this.nodeDescription = nodeDescription;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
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

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getProtectionType() {
		return protectionType;
	}

	public void setProtectionType(String protectionType) {
		this.protectionType = protectionType;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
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

	public void setUsername(String username) {
		this.username = username;
	}

	public String getVmGuestOS() {
		return vmGuestOS;
	}

	public void setVmGuestOS(String vmGuestOS) {
		this.vmGuestOS = vmGuestOS;
	}

	public String getVmHost() {
		return vmHost;
	}

	public void setVmHost(String vmHost) {
		this.vmHost = vmHost;
	}

	public String getVmInstanceUUID() {
		return vmInstanceUUID;
	}

	public void setVmInstanceUUID(String vmInstanceUUID) {
		this.vmInstanceUUID = vmInstanceUUID;
	}

	public String getVmName() {
		return vmName;
	}

	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	public String getVmStatus() {
		return vmStatus;
	}

	public String getVmUUID() {
		return vmUUID;
	}

	public String getVmXPath() {
		return vmXPath;
	}
}
