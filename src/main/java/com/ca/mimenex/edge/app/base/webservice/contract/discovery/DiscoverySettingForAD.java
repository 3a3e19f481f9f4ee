/*
 * Adds a domain controller name and a password to the common discovery settings; the
 * domainControler spelling fixes the accessor names and so the bean property name.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.discovery;

public class DiscoverySettingForAD extends DiscoverySetting {
	private static final long serialVersionUID = 1L;
	private String domainControler;
	private String password;

	public DiscoverySettingForAD() {
	}

	public String getDomainControler() {
		return domainControler;
	}

	public void setDomainControler(String domainControler) {
		this.domainControler = domainControler;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
