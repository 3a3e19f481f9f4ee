/*
 * Checked exception for scheduler failures, built from a message with or without an underlying
 * cause.
 */
package com.ca.mimenex.edge.app.base.scheduler;

/**
 * A failure of the console's job scheduler.
 */
public class EdgeSchedulerException extends Exception {

	private static final long serialVersionUID = 5214903164011867093L;

	public EdgeSchedulerException(String message) {
		super(message);
	}

	public EdgeSchedulerException(String message, Throwable cause) {
		super(message, cause);
	}
}
