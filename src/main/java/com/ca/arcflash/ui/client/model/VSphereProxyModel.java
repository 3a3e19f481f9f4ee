/*
 * Stores the proxy's connection and sign-in values as GXT model properties under keys that begin
 * with the upper-case "VSphereProxy"; every getter returns null until its setter runs.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The proxy that backs up virtual machines.
 */
public class VSphereProxyModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getVSphereProxyName() {
		return get("VSphereProxyName");
	}

	public void setVSphereProxyName(String VSphereProxyName) {
		set("VSphereProxyName", VSphereProxyName);
	}

	public String getVSphereProxyProtocol() {
		return get("VSphereProxyProtocol");
	}

	public void setVSphereProxyProtocol(String VSphereProxyProtocol) {
		set("VSphereProxyProtocol", VSphereProxyProtocol);
	}

	/**
	 * The getter name starts with a lower-case v, while the key and the setter use
	 * "VSphereProxyPort"; both still read and write the same property, and the Integer is null
	 * when unset.
	 */
	public Integer getvSphereProxyPort() {
		return get("VSphereProxyPort");
	}

	public void setVSphereProxyPort(Integer VSphereProxyPort) {
		set("VSphereProxyPort", VSphereProxyPort);
	}

	public String getVSphereProxyUsername() {
		return get("VSphereProxyUsername");
	}

	public void setVSphereProxyUsername(String VSphereProxyUsername) {
		set("VSphereProxyUsername", VSphereProxyUsername);
	}

	public String getVSphereProxyPassword() {
		return get("VSphereProxyPassword");
	}

	public void setVSphereProxyPassword(String VSphereProxyPassword) {
		set("VSphereProxyPassword", VSphereProxyPassword);
	}
}
