/*
 * Serializable bean that holds the connection settings of a vSphere proxy host: its numeric host
 * ID, name, port, protocol, and the user name and password to sign in with. Every field has a
 * plain getter and setter with no checks. A field that is never set keeps the Java default, which
 * is 0 for the ID and port and null for the strings.
 */
package com.ca.arcflash.webservice.data.vsphere;

import java.io.Serializable;

public class VSphereProxy implements Serializable {
	/**
	 * Fixed stream version; changing it makes objects serialized under the old number fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int VSphereProxyHostID;
	private String VSphereProxyName;
	private String VSphereProxyPassword;
	private int VSphereProxyPort;
	private String VSphereProxyProtocol;
	private String VSphereProxyUsername;

	public int getVSphereProxyHostID() {
		return VSphereProxyHostID;
	}

	public void setVSphereProxyHostID(int VSphereProxyHostID) {
		this.VSphereProxyHostID = VSphereProxyHostID;
	}

	public String getVSphereProxyName() {
		return VSphereProxyName;
	}

	public void setVSphereProxyName(String VSphereProxyName) {
		this.VSphereProxyName = VSphereProxyName;
	}

	public String getVSphereProxyPassword() {
		return VSphereProxyPassword;
	}

	public void setVSphereProxyPassword(String VSphereProxyPassword) {
		this.VSphereProxyPassword = VSphereProxyPassword;
	}

	public int getVSphereProxyPort() {
		return VSphereProxyPort;
	}

	public void setVSphereProxyPort(int VSphereProxyPort) {
		this.VSphereProxyPort = VSphereProxyPort;
	}

	public String getVSphereProxyProtocol() {
		return VSphereProxyProtocol;
	}

	public void setVSphereProxyProtocol(String VSphereProxyProtocol) {
		this.VSphereProxyProtocol = VSphereProxyProtocol;
	}

	public String getVSphereProxyUsername() {
		return VSphereProxyUsername;
	}

	public void setVSphereProxyUsername(String VSphereProxyUsername) {
		this.VSphereProxyUsername = VSphereProxyUsername;
	}
}
