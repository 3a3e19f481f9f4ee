package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class VMStatusDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object checkType;
	private Object errorCode;
	private Object parameters;
	private Object status;

	public VMStatusDetail() {
	}

	public Object getCheckType() {
		return checkType;
	}

	public Object getErrorCode() {
		return errorCode;
	}

	public Object getParameters() {
		return parameters;
	}

	public Object getStatus() {
		return status;
	}
}
