package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

/**
 * How an archive to tape job verifies the data it wrote; 1 is none.
 */
public enum JobVerifiicationOption {
	NONE(1),
	SCAN(2),
	CACULATE(3),
	COMPARE(4);

	private int value;

	private JobVerifiicationOption(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * @return the option with the given value, or null when none has it
	 */
	public static JobVerifiicationOption fromValue(int value) {
		// Values run 1 to 4. Anything else, 0 included, gives null, which is not the same as NONE.
		for (JobVerifiicationOption option : values()) {
			if (option.value == value) {
				return option;
			}
		}
		return null;
	}
}
