package com.ca.arcflash.webservice.edge.license;

import java.io.Serializable;

/**
 * Definitions shared by the licence screens.
 */
public class LicenseDef implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Kind of client a licence is used by, with the numeric value the licence records carry. */
	public enum UDP_CLIENT_TYPE {
		/**
		 * Keep the numbers unique, since parseByValue returns the first constant that matches.
		 */
		UDP_CLIENT_UNKNOWN(0), UDP_WINDOWS_AGENT(1), UDP_LINUX_AGENT(2), UDP_CLIENT_HBBU(3);

		private int value;

		private UDP_CLIENT_TYPE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/** The client type with the given value; an unknown value gives UDP_CLIENT_UNKNOWN. */
		public static UDP_CLIENT_TYPE parseByValue(int value) {
			for (UDP_CLIENT_TYPE type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			// Covers both 0 and any value no constant has, for example 7.
			return UDP_CLIENT_UNKNOWN;
		}
	}
}
