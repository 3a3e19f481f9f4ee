/*
 * Wraps a gateway address and a key in a serializable bean. The BeanModelTag marker from GXT lets
 * that library build its bean models from this class.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * Equal when the addresses are equal; the key only tells grid rows apart.
 */
public class GatewayForADR implements Serializable, BeanModelTag {
	private static final long serialVersionUID = 1L;
	private String gatewayAddress;
	private String key;

	public GatewayForADR() {
	}

	public String getGatewayAddress() {
		return gatewayAddress;
	}

	public void setGatewayAddress(String gatewayAddress) {
		this.gatewayAddress = gatewayAddress;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public boolean equals(Object obj) {
		// An identity check that returns early, before any fields are compared.
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof GatewayForADR)) {
			return false;
		}
		GatewayForADR o = (GatewayForADR) obj;
		return same(gatewayAddress, o.gatewayAddress);
	}

	@Override
	public int hashCode() {
		// Hashes only the address to match equals. Two rows with the same address but different
		// keys therefore collapse to one entry in a HashSet.
		return (gatewayAddress == null ? 0 : gatewayAddress.hashCode());
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
