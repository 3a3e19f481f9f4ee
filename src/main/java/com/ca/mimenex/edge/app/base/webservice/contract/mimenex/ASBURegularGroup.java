package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * Sub-kind of a tape group: a regular group or a file system device group.
 */
public enum ASBURegularGroup {
	TSI_REGULAR_GROUP(0, "Regular"),
	TSI_FSD_GROUP(1, "FSD");

	private int value;
	/**
	 * getName returns the display text, "Regular" or "FSD", not name().
	 */
	private String name;

	private ASBURegularGroup(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the group kind with the given value, or null when none has it (for example -1)
	 */
	public static ASBURegularGroup fromValue(long value) {
		// The long argument is compared with the widened int value, so 1L gives TSI_FSD_GROUP
		// while 1L<<32 gives null.
		for (ASBURegularGroup group : values()) {
			if (group.value == value) {
				return group;
			}
		}
		return null;
	}
}
