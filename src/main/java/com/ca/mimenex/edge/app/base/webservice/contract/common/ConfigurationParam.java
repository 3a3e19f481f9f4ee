package com.ca.mimenex.edge.app.base.webservice.contract.common;

/**
 * Keys of the console's configuration parameters as stored by the server.
 */
public enum ConfigurationParam {
	/**
	 * The number is the stored key; changing 1 would refer to a different stored parameter.
	 */
	External_Console_URL(1);

	private int value;

	private ConfigurationParam(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
