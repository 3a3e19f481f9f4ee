package com.ca.mimenex.edge.app.base.webservice.contract.dashboard;

import java.io.Serializable;

public class RecoveryPointDataItem implements Serializable {
	private static final long serialVersionUID = 1L;
}
