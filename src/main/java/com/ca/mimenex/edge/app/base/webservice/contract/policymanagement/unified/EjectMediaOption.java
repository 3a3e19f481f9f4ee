package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

/**
 * Whether an archive to tape job ejects the media when it ends.
 */
public enum EjectMediaOption {
	EJECT_MEDIA(1),
	NOT_EJECT_MEDIA(2);

	private int value;

	private EjectMediaOption(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * @return the option with the given value, or null when none has it
	 */
	public static EjectMediaOption fromValue(int value) {
		// Scans both constants; an unknown value, 0 included, gives null rather than an exception,
		// so callers must check.
		for (EjectMediaOption option : values()) {
			if (option.value == value) {
				return option;
			}
		}
		return null;
	}
}
