package com.ca.mimenex.edge.app.base.webservice.contract.destination.cloudaccount;

import java.io.Serializable;

/**
 * Result of checking a cloud account before it is saved; on a conflict the message names the site
 * of the account that clashes.
 */
public class CloudAccountValidationResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * One reason per response; the two values besides SUCCESS say whether the account name or the
	 * bucket name is already taken.
	 */
	public enum Reason {
		SUCCESS,
		ACCOUNT_NAME_ALREADY_EXIST,
		BUCKET_NAME_ALREADY_EXIST
	}

	private Reason reason;
	private String message;

	public Reason getReason() {
		return reason;
	}

	public void setReason(Reason reason) {
		this.reason = reason;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
