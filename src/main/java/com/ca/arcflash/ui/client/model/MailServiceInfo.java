package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A mail service that email alerts can be sent through.
 */
public class MailServiceInfo extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public MailServiceInfo() {
	}

	/**
	 * Stores type under the key "type". This class has no typed getter for it.
	 */
	public MailServiceInfo(String name, int type) {
		setName(name);
		set("type", type);
	}

	public String getName() {
		return get("name");
	}

	public void setName(String name) {
		set("name", name);
	}
}
