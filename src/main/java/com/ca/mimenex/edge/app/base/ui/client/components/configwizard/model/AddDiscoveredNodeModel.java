/*
 * Extends the node form model with a domain value, kept in the same inherited key-value store
 * under the "domain" key.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

public class AddDiscoveredNodeModel extends AddNodeModel {
	private static final long serialVersionUID = -3293813390784626790L;
	public static final String TAG_DOMAIN = "domain";

	public AddDiscoveredNodeModel() {
		super();
	}

	public String getDomain() {
		return (String) get(TAG_DOMAIN);
	}

	public void setDomain(String value) {
		set(TAG_DOMAIN, value);
	}
}
