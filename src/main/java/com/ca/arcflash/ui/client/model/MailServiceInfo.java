package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A mail service that email alerts can be sent through.
 */
public class MailServiceInfo extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return get("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	public Integer getType() {
		return get("type");
	}

	public void setType(Integer type) {
		set("type", type);
	}

	public String getSmtp() {
		return get("smtp");
	}

	public void setSmtp(String smtp) {
		set("smtp", smtp);
	}

	public Integer getPort() {
		return get("port");
	}

	public void setPort(Integer port) {
		set("port", port);
	}
}
