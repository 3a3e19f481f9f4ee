package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;

import java.io.Serializable;

public class JobHistoryPagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;
}
