package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;

import java.io.Serializable;

public class JobHistoryFilter implements Serializable {
	private static final long serialVersionUID = 1L;
}
