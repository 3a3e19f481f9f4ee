/*
 * Holds one IP address with its subnet and a key as a serializable bean, and implements
 * BeanModelTag so that GXT can wrap it as a bean model. IPSettingForADR keeps lists of these
 * entries, joins their addresses into one string and copies them field by field.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * Equal when the addresses are equal; the key only tells grid rows apart.
 */
public class IPAddressInfoForADR implements Serializable, BeanModelTag {
	private static final long serialVersionUID = 1L;
	private String ip;
	private String key;
	private String subnet;

	public IPAddressInfoForADR() {
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSubnet() {
		return subnet;
	}

	public void setSubnet(String subnet) {
		this.subnet = subnet;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof IPAddressInfoForADR)) {
			return false;
		}
		IPAddressInfoForADR o = (IPAddressInfoForADR) obj;
		// Entries with the same address and subnet but different keys match, so a contains or
		// remove on a list can hit another row.
		return same(ip, o.ip)
				&& same(subnet, o.subnet);
	}

	@Override
	public int hashCode() {
		// The key is left out so that the hash agrees with equals. A null field counts as 0, so ip
		// "a" with no subnet hashes to "a".hashCode() * 31.
		return (ip == null ? 0 : ip.hashCode()) * 31 + (subnet == null ? 0 : subnet.hashCode());
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
