/*
 * Pairs an admin account validation result with a message; both are null until set, and the
 * message has no setter.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class AdminAccountValidationResultWithMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String validationMessage;
	private AdminAccountValidationResult validationResult;

	public AdminAccountValidationResultWithMessage() {
	}

	public String getValidationMessage() {
		return validationMessage;
	}

	public AdminAccountValidationResult getValidationResult() {
		return validationResult;
	}

	public void setValidationResult(AdminAccountValidationResult validationResult) {
		this.validationResult = validationResult;
	}
}
