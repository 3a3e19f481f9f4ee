/*
 * Carries the result of an update operation for one console application. It holds the patch type
 * it concerns, an integer error code and a message, each through a plain getter and setter pair,
 * with nothing checked or derived.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.apm;

import java.io.Serializable;

public class ApmResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private EdgePatchType patchType;
	private int errorCode;
	private String message;

	public EdgePatchType getPatchType() {
		return patchType;
	}

	public void setPatchType(EdgePatchType patchType) {
		this.patchType = patchType;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
