package com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus;

import java.io.Serializable;

public class LinuxD2DJobMonitor implements Serializable {
	private static final long serialVersionUID = 1L;

	public LinuxD2DJobMonitor() {
	}
}
