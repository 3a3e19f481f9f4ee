package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

public enum InstantVmStatus {
	Unknown,
	Error,
	PendingUI;
}
