/*
 * Holds one DNS address row for a grid, whose key tells rows apart while equality looks only at
 * the address.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * Equal when the addresses are equal; the key only tells grid rows apart.
 */
public class DNSForADR implements Serializable, BeanModelTag {
	private static final long serialVersionUID = 1L;
	private String dns;
	private String key;

	public DNSForADR() {
	}

	public String getDns() {
		return dns;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses instanceof, so a null argument gives false and a subclass instance can compare
		// equal.
		if (!(obj instanceof DNSForADR)) {
			return false;
		}
		DNSForADR o = (DNSForADR) obj;
		return same(dns, o.dns);
	}

	@Override
	public int hashCode() {
		// Hashes only dns, matching equals: two rows with the same address but different keys fall
		// into one entry of a HashSet, and a null address hashes to 0.
		return (dns == null ? 0 : dns.hashCode());
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
