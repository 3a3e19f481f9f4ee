/*
 * Adds a domain string to the node-add model, stored under the "domain" key next to the inherited
 * entries.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

public class AddDiscoveredNodeModel extends AddNodeModel {
	private static final long serialVersionUID = -3293813390784626790L;
	final static public String TAG_DOMAIN = "domain";

	public String getDomain() {
		return get(TAG_DOMAIN);
	}

	public void setDomain(String domain) {
		set(TAG_DOMAIN, domain);
	}
}
