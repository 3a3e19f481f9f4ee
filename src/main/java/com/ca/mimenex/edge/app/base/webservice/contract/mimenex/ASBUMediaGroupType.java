package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * Kind of a media group: a single tape drive group or a changer (library) group.
 */
public enum ASBUMediaGroupType {
	TAPE_GROUP(0, "Tape"),
	CHANGER_GROUP(1, "Changer");

	private int value;
	/**
	 * getName returns the display text, such as "Tape", while name() still returns "TAPE_GROUP".
	 */
	private String name;

	private ASBUMediaGroupType(int value, String name) {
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
	 * @return the type with the given value, or null when none has it
	 */
	public static ASBUMediaGroupType fromValue(int value) {
		// 0 gives TAPE_GROUP, 1 gives CHANGER_GROUP, and any other value gives null.
		for (ASBUMediaGroupType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
