package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class VCMMonitor implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object protocol;

	public VCMMonitor() {
	}

	public void setProtocol(Object protocol) {
		this.protocol = protocol;
	}
}
