package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * Web protocol of a connection. The ordinals are stored as numbers: 1 is HTTP, 2 is HTTPS.
 */
public enum Protocol {
	/**
	 * Must stay first, so that the number 0 and any out-of-range number both read as UnKnown.
	 */
	UnKnown,
	Http,
	Https;

	/**
	 * Reads a protocol name ignoring case, "http" or "https"; anything else gives UnKnown.
	 */
	public static Protocol parse(String value) {
		if (value != null) {
			String text = value.trim();
			if (text.equalsIgnoreCase("http")) {
				return Http;
			}
			if (text.equalsIgnoreCase("https")) {
				return Https;
			}
		}
		return UnKnown;
	}

	/**
	 * Reads a stored protocol number (the ordinal); an unknown number gives UnKnown.
	 */
	public static Protocol parse(int value) {
		Protocol[] all = values();
		// Negative or too large numbers, such as -1 or 3, give UnKnown rather than an exception.
		return value >= 0 && value < all.length ? all[value] : UnKnown;
	}
}
