/*
 * Serializable wrapper around one gateway address string, kept as an object so IPSetting can hold
 * a list of them.
 */
package com.ca.arcflash.jobscript.failover;

import java.io.Serializable;

public class Gateway implements Serializable {
	private static final long serialVersionUID = 1L;

	private String gatewayAddress;

	public String getGatewayAddress() {
		return gatewayAddress;
	}

	public void setGatewayAddress(String gatewayAddress) {
		this.gatewayAddress = gatewayAddress;
	}
}
