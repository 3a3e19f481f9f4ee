package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

/**
 * Kinds of Linux backup server jobs, by the job method number a job monitor reports.
 */
public enum LinuxJobType {
	UNKNOWN(-1),
	BACKUP(0),
	RESTORE(1);

	private final int value;

	private LinuxJobType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Numbers of no known kind give UNKNOWN.
	 */
	public static LinuxJobType parse(int value) {
		// UNKNOWN is itself in values(), so parse(-1) returns UNKNOWN from this loop rather than
		// from the fallback below.
		for (LinuxJobType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
