package com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor;

import java.io.Serializable;

public class ASBUJobMonitorModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
