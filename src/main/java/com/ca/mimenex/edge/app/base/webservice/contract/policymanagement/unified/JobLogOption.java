package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

/**
 * How much an archive to tape job writes to its job log.
 */
public enum JobLogOption {
	LOG_ALL_ACTIVITY(1),
	LOG_SUMMARY_ONLY(2),
	LOG_DISABLED(3);

	private int value;

	private JobLogOption(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * @return the option with the given value, or null when none has it
	 */
	public static JobLogOption fromValue(int value) {
		// Values run 1 to 3; 0 or any other number gives null, not an exception.
		for (JobLogOption option : values()) {
			if (option.value == value) {
				return option;
			}
		}
		return null;
	}
}
