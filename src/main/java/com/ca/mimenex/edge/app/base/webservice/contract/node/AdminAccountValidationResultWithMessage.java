package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class AdminAccountValidationResultWithMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object validationMessage;
	private AdminAccountValidationResult validationResult;

	public AdminAccountValidationResultWithMessage() {
	}

	public Object getValidationMessage() {
		return validationMessage;
	}

	public AdminAccountValidationResult getValidationResult() {
		return validationResult;
	}
}
