package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;

public enum JobStatus {
	;
}
