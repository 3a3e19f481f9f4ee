/*
 * Plain holder with no logic: every column is kept as text exactly as set, and nothing is checked,
 * parsed or defaulted. The nested rows of a hypervisor row hang off it as a list of the same type,
 * so an imported hypervisor and its nodes form a small tree.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

import java.util.List;

/**
 * One row read from a node list file: the node's columns as text, its label and verification state
 * in the import grid, and, for a hypervisor row, the nodes under it.
 */
public class NodeVo {

	/**
	 * The node's own name and logon, kept exactly as set; no field has a default, so a column that
	 * was never set stays null.
	 */
	private String nodeName;
	private String username;
	private String password;
	private String nodeDescription;
	/**
	 * Facts about the host, as text. hostType holds the raw value and hostTypeLabel below holds
	 * separate display text; each is set on its own, so changing one does not update the other.
	 */
	private String hostName;
	private String ipAddress;
	private String osDesc;
	private String osType;
	private String appStatus;
	private String serverPrincipalName;
	private String hostType;
	private String timezone;
	/**
	 * Protection and machine kind, also as text; nothing here converts them to a number or an
	 * enum.
	 */
	private String protectionType;
	private String machineType;
	/**
	 * Columns of a virtual machine row; the two UUID fields are separate values, and neither is
	 * derived from the other.
	 */
	private String vmName;
	private String vmInstanceUUID;
	private String vmStatus;
	private String vmHost;
	private String vmGuestOS;
	private String vmXPath;
	private String vmUUID;
	/**
	 * Columns for a hypervisor. Port, socket count and the two flags are strings, so a value such
	 * as "443" or "true" must be parsed by whoever reads it.
	 */
	private String hypervisorHostName;
	private String hypervisorUsername;
	private String hypervisorPassword;
	private String hypervisorProtocol;
	private String hypervisorPort;
	private String hypervisorServerType;
	private String hypervisorSocketCount;
	private String hypervisorEssential;
	private String hypervisorVisible;
	/**
	 * The node's own port and protocol, separate from the hypervisor ones above; as text, an empty
	 * or non-numeric port is kept as it is.
	 */
	private String port;
	private String protocol;
	private String hostTypeLabel;
	/**
	 * Verification state shown in the import grid and the message for a failed check; both are
	 * text, so they carry whatever the caller stores.
	 */
	private String verify;
	private String verifyFailedMessage;
	/**
	 * Nested rows of a hypervisor row; null until setChildren is called, so readers must handle
	 * null as well as an empty list.
	 */
	private List<NodeVo> children;

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNodeDescription() {
		return nodeDescription;
	}

	public void setNodeDescription(String nodeDescription) {
		this.nodeDescription = nodeDescription;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setOsDesc(String osDesc) {
		this.osDesc = osDesc;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public void setServerPrincipalName(String serverPrincipalName) {
		this.serverPrincipalName = serverPrincipalName;
	}

	public String getHostType() {
		return hostType;
	}

	public void setHostType(String hostType) {
		this.hostType = hostType;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getProtectionType() {
		return protectionType;
	}

	public void setProtectionType(String protectionType) {
		this.protectionType = protectionType;
	}

	public void setMachineType(String machineType) {
		this.machineType = machineType;
	}

	public String getVmName() {
		return vmName;
	}

	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	public String getVmInstanceUUID() {
		return vmInstanceUUID;
	}

	public void setVmInstanceUUID(String vmInstanceUUID) {
		this.vmInstanceUUID = vmInstanceUUID;
	}

	public void setVmStatus(String vmStatus) {
		this.vmStatus = vmStatus;
	}

	public String getVmHost() {
		return vmHost;
	}

	public void setVmHost(String vmHost) {
		this.vmHost = vmHost;
	}

	public String getVmGuestOS() {
		return vmGuestOS;
	}

	public void setVmGuestOS(String vmGuestOS) {
		this.vmGuestOS = vmGuestOS;
	}

	public String getVmXPath() {
		return vmXPath;
	}

	public void setVmXPath(String vmXPath) {
		this.vmXPath = vmXPath;
	}

	public String getVmUUID() {
		return vmUUID;
	}

	public void setVmUUID(String vmUUID) {
		this.vmUUID = vmUUID;
	}

	public String getHypervisorHostName() {
		return hypervisorHostName;
	}

	public void setHypervisorHostName(String hypervisorHostName) {
		this.hypervisorHostName = hypervisorHostName;
	}

	public String getHypervisorUsername() {
		return hypervisorUsername;
	}

	public void setHypervisorUsername(String hypervisorUsername) {
		this.hypervisorUsername = hypervisorUsername;
	}

	public String getHypervisorPassword() {
		return hypervisorPassword;
	}

	public void setHypervisorPassword(String hypervisorPassword) {
		this.hypervisorPassword = hypervisorPassword;
	}

	public String getHypervisorProtocol() {
		return hypervisorProtocol;
	}

	public void setHypervisorProtocol(String hypervisorProtocol) {
		this.hypervisorProtocol = hypervisorProtocol;
	}

	public String getHypervisorPort() {
		return hypervisorPort;
	}

	public void setHypervisorPort(String hypervisorPort) {
		this.hypervisorPort = hypervisorPort;
	}

	public void setHypervisorServerType(String hypervisorServerType) {
		this.hypervisorServerType = hypervisorServerType;
	}

	public void setHypervisorSocketCount(String hypervisorSocketCount) {
		this.hypervisorSocketCount = hypervisorSocketCount;
	}

	public void setHypervisorEssential(String hypervisorEssential) {
		this.hypervisorEssential = hypervisorEssential;
	}

	public void setHypervisorVisible(String hypervisorVisible) {
		this.hypervisorVisible = hypervisorVisible;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getHostTypeLabel() {
		return hostTypeLabel;
	}

	public void setHostTypeLabel(String hostTypeLabel) {
		this.hostTypeLabel = hostTypeLabel;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getVerifyFailedMessage() {
		return verifyFailedMessage;
	}

	public void setVerifyFailedMessage(String verifyFailedMessage) {
		this.verifyFailedMessage = verifyFailedMessage;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this row.
	 */
	public List<NodeVo> getChildren() {
		return children;
	}

	/**
	 * Keeps the caller's list reference without copying it; later changes to that list show up
	 * here.
	 */
	public void setChildren(List<NodeVo> children) {
		this.children = children;
	}

}
