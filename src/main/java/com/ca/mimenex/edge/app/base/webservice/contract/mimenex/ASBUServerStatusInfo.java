package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

import java.io.Serializable;

/**
 * Health of a backup server: value 0 is available, 1 a warning and 2 unavailable, the last two
 * with a message.
 */
public class ASBUServerStatusInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * value is 0 until set, which reads as available, and message is null until set.
	 */
	private int value;
	private String message;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
