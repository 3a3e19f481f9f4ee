/*
 * Mutable serializable bean for agent deployment options. getDefaultSettings builds the starting
 * values. equals and hashCode look only at a subset of the fields, so two settings that differ
 * only in account, product type or reboot choice still count as equal.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.configuration;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;

import java.io.Serializable;
import java.util.Date;

/**
 * Settings for installing the agent on nodes: where and how it is installed, the account used to
 * deploy it and when the node reboots.
 */
public class DeployD2DSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Port given to default settings; the plain constructor leaves the port at 0.
	 */
	private static final int DEFAULT_PORT = 8014;

	private String installPath;
	private int port;
	private Protocol protocol;
	private boolean allowInstallDriver;
	private String deployUserName;
	private String deployPassword;
	private int productType;
	private RebootType rebootType;
	private Date rebootTime;

	/**
	 * Default settings: agent port 8014 over HTTP, drivers allowed, reboot at once.
	 */
	public static DeployD2DSettings getDefaultSettings() {
		DeployD2DSettings settings = new DeployD2DSettings();
		// The install path starts empty rather than null. Account, password, product type and
		// reboot time keep their field defaults of null or 0.
		settings.setInstallPath("");
		settings.setPort(DEFAULT_PORT);
		settings.setProtocol(Protocol.Http);
		settings.setAllowInstallDriver(true);
		settings.setRebootType(RebootType.RebootAtOnce);
		return settings;
	}

	public String getInstallPath() {
		return installPath;
	}

	public void setInstallPath(String installPath) {
		this.installPath = installPath;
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

	public boolean isAllowInstallDriver() {
		return allowInstallDriver;
	}

	public void setAllowInstallDriver(boolean allowInstallDriver) {
		this.allowInstallDriver = allowInstallDriver;
	}

	public String getDeployUserName() {
		return deployUserName;
	}

	public void setDeployUserName(String deployUserName) {
		this.deployUserName = deployUserName;
	}

	public String getDeployPassword() {
		return deployPassword;
	}

	public void setDeployPassword(String deployPassword) {
		this.deployPassword = deployPassword;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public RebootType getRebootType() {
		return rebootType;
	}

	public void setRebootType(RebootType rebootType) {
		this.rebootType = rebootType;
	}

	public Date getRebootTime() {
		return rebootTime;
	}

	public void setRebootTime(Date rebootTime) {
		this.rebootTime = rebootTime;
	}

	/**
	 * Equal when the settings edited on the settings page agree: install path, port, protocol and
	 * the driver flag.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DeployD2DSettings)) {
			return false;
		}
		DeployD2DSettings other = (DeployD2DSettings) obj;
		// Reboot type and time are left out, so changing only the reboot schedule does not make
		// two settings unequal.
		return port == other.port && allowInstallDriver == other.allowInstallDriver && protocol == other.protocol
				&& (installPath == null ? other.installPath == null : installPath.equals(other.installPath));
	}

	@Override
	public int hashCode() {
		// Built only from the port and install path, both of which equals compares, so equal
		// settings always hash alike; defaults give 31*8014 = 248434 plus the install path's hash.
		return 31 * port + (installPath == null ? 0 : installPath.hashCode());
	}
}
