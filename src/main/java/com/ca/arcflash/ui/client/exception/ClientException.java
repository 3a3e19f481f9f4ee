/*
 * Keeps a display message apart from the exception message. The one-string constructor sets both
 * from the same text; the no-argument constructor and the setter let them differ.
 */
package com.ca.arcflash.ui.client.exception;

import java.io.Serializable;

/**
 * Failure reported to the client with a message meant for display.
 */
public class ClientException extends Exception implements Serializable {

	private static final long serialVersionUID = 1L;

	private String displayMessage;

	public ClientException() {
	}

	public ClientException(String displayMessage) {
		super(displayMessage);
		this.displayMessage = displayMessage;
	}

	public String getDisplayMessage() {
		return displayMessage;
	}

	public void setDisplayMessage(String displayMessage) {
		this.displayMessage = displayMessage;
	}
}
