package com.ca.mimenex.edge.app.base.webservice.contract.log;

public enum Severity {
	;
}
