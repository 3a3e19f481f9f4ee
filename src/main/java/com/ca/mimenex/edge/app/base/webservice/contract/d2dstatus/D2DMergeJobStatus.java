package com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus;

import java.io.Serializable;

public class D2DMergeJobStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object status;

	public D2DMergeJobStatus() {
	}

	public Object getStatus() {
		return status;
	}
}
