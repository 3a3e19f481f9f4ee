/*
 * Registration details (email, password, proxy use and proxy settings) are kept in the inherited
 * BaseModelData property map under string keys rather than in fields; each getter casts whatever
 * its setter stored under the same key.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

import com.ca.arcflash.common.NotPrintAttribute;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;

public class RegistrationInfoModel extends BaseModelData {

	private static final long serialVersionUID = -3293813390784645790L;

	public String getEmailAddress() {
		return (String) get("emailAddress");
	}

	public void setEmailAddress(String emailAddress) {
		set("emailAddress", emailAddress);
	}

	@NotPrintAttribute
	public String getPassword() {
		return (String) get("password");
	}

	public void setPassword(@NotPrintAttribute String password) {
		set("password", password);
	}

	/**
	 * Unboxes the stored Boolean, so setIsUsingProxy must have run first; the key is spelled
	 * IsUsingProxy, with a capital I, in both methods and must stay identical.
	 */
	public boolean getIsUsingProxy() {
		return (Boolean) get("IsUsingProxy");
	}

	public void setIsUsingProxy(boolean isUsingProxy) {
		set("IsUsingProxy", isUsingProxy);
	}

	public ProxySettingsModel getProxySettings() {
		return (ProxySettingsModel) get("proxySettings");
	}

	public void setProxySettings(ProxySettingsModel proxySettings) {
		set("proxySettings", proxySettings);
	}

}
