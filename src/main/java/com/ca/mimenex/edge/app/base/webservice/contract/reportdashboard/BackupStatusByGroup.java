package com.ca.mimenex.edge.app.base.webservice.contract.reportdashboard;

import java.io.Serializable;

public class BackupStatusByGroup implements Serializable {
	private static final long serialVersionUID = 1L;
}
