/*
 * One check result in a VM verification: which CheckType ran, an int status, an error code and the
 * string parameters that go with it.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class VMStatusDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private VMVerifyStatus.CheckType checkType;
	private int errorCode;
	private String[] parameters;
	private int status;

	public VMStatusDetail() {
	}

	public VMVerifyStatus.CheckType getCheckType() {
		return checkType;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String[] getParameters() {
		return parameters;
	}

	public int getStatus() {
		return status;
	}
}
