package com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor;

import java.io.Serializable;

public class JobMonitorModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
