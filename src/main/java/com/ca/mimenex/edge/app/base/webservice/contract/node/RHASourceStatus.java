package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class RHASourceStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	public RHASourceStatus() {
	}
}
