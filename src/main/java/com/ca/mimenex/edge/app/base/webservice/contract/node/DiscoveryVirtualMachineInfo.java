/*
 * Carries what discovery learned about one virtual machine: names, host, guest OS, ids, type,
 * connection state and running flag. It also holds credentials and the outcome of checking them.
 * DiscoveryVmwareEntityInfo attaches one of these to an entity through its VMInfo property.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class DiscoveryVirtualMachineInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String clusterVirtualName;
	private boolean managedByVCloud;
	private String password;
	/**
	 * A boxed Boolean, so it has three states: null until set, true or false. isPasswordVerified
	 * returns the box itself, and unboxing a null into a boolean throws NullPointerException.
	 */
	private Boolean passwordVerified;
	private String userName;
	/**
	 * Free text. Nothing here ties it to passwordVerified, so the two are set separately.
	 */
	private String validationResult;
	/**
	 * A plain int with no named values in this file, and 0 until set.
	 */
	private int vmConnectionState;
	private String vmEsxHost;
	private String vmGuestOS;
	private String vmHostName;
	/**
	 * vmInstanceUuid and vmUuid are kept apart. Each has its own setter, and neither is derived
	 * from the other.
	 */
	private String vmInstanceUuid;
	private String vmName;
	private int vmType;
	/**
	 * The accessors keep the b prefix (isbRunning, setbRunning), so JavaBeans introspection names
	 * the property bRunning, and any binding by property name must use that spelling.
	 */
	private boolean bRunning;
	private String vmUuid;
	private String vmXPath;

	public DiscoveryVirtualMachineInfo() {
	}

	public String getClusterVirtualName() {
		return clusterVirtualName;
	}

	public boolean isManagedByVCloud() {
		return managedByVCloud;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Boolean isPasswordVerified() {
		return passwordVerified;
	}

	public void setPasswordVerified(Boolean passwordVerified) {
		this.passwordVerified = passwordVerified;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getValidationResult() {
		return validationResult;
	}

	public void setValidationResult(String validationResult) {
		this.validationResult = validationResult;
	}

	public int getVmConnectionState() {
		return vmConnectionState;
	}

	public String getVmEsxHost() {
		return vmEsxHost;
	}

	public void setVmEsxHost(String vmEsxHost) {
		this.vmEsxHost = vmEsxHost;
	}

	public String getVmGuestOS() {
		return vmGuestOS;
	}

	public void setVmGuestOS(String vmGuestOS) {
		this.vmGuestOS = vmGuestOS;
	}

	public String getVmHostName() {
		return vmHostName;
	}

	public void setVmHostName(String vmHostName) {
		this.vmHostName = vmHostName;
	}

	public String getVmInstanceUuid() {
		return vmInstanceUuid;
	}

	public void setVmInstanceUuid(String vmInstanceUuid) {
		this.vmInstanceUuid = vmInstanceUuid;
	}

	public String getVmName() {
		return vmName;
	}

	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	public int getVmType() {
		return vmType;
	}

	public void setVmType(int vmType) {
		this.vmType = vmType;
	}

	public boolean isbRunning() {
		return bRunning;
	}

	public void setbRunning(boolean bRunning) {
		this.bRunning = bRunning;
	}

	public void setVmUuid(String vmUuid) {
		this.vmUuid = vmUuid;
	}

	public void setVmXPath(String vmXPath) {
		this.vmXPath = vmXPath;
	}
}
