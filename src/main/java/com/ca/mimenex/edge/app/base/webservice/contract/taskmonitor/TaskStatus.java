/*
 * Task states whose int codes run 0 to 5 in declaration order.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor;

public enum TaskStatus {
	Pending(0),
	InProcess(1),
	OK(2),
	Warning(3),
	Error(4),
	WarnningCanContinue(5);

	private int value;

	private TaskStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Finds a status by its code. An unknown code such as 6 or -1 returns null, so callers must
	 * check the result before use.
	 */
	public static TaskStatus parseTaskStatus(int value) {
		for (TaskStatus item : values()) {
			if (item.value == value) {
				return item;
			}
		}
		return null;
	}
}
