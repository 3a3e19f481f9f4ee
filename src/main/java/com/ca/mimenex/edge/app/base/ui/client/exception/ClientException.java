package com.ca.mimenex.edge.app.base.ui.client.exception;

import java.io.Serializable;

/**
 * Base of the failures the console's services send to the client; it carries the text the
 * client shows to the user.
 */
public class ClientException extends Exception implements Serializable {

	private static final long serialVersionUID = 2815735417406513466L;

	private String displayMessage;

	/**
	 * GWT RPC needs this no-argument constructor to rebuild the exception. The display message
	 * stays null until it is set.
	 */
	public ClientException() {
	}

	public String getDisplayMessage() {
		return displayMessage;
	}

	public void setDisplayMessage(String displayMessage) {
		this.displayMessage = displayMessage;
	}
}
