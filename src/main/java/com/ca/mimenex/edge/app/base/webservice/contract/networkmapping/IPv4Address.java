package com.ca.mimenex.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;

/**
 * An IPv4 address in dotted-decimal form.
 */
public class IPv4Address implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Never null: it starts as an empty string, and setByString only assigns text it has built.
	 */
	private String address = "";

	public IPv4Address() {
	}

	public IPv4Address(String address) {
		setByString(address);
	}

	/**
	 * Takes the address when it is four decimal numbers from 0 to 255 separated by dots, and
	 * tells whether it was taken; an invalid string leaves the address unchanged.
	 */
	public boolean setByString(String value) {
		if (value == null) {
			return false;
		}
		// The limit -1 keeps trailing empty parts, so "1.2.3." splits into four parts and then
		// fails the empty-part check.
		String[] parts = value.trim().split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (part.length() == 0 || part.length() > 3) {
				return false;
			}
			for (int i = 0; i < part.length(); i++) {
				if (!Character.isDigit(part.charAt(i))) {
					return false;
				}
			}
			int octet = Integer.parseInt(part);
			if (octet > 255) {
				return false;
			}
			if (sb.length() > 0) {
				sb.append('.');
			}
			sb.append(octet);
		}
		address = sb.toString();
		return true;
	}

	@Override
	public String toString() {
		return address;
	}
}
