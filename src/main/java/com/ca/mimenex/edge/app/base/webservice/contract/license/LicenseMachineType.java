package com.ca.mimenex.edge.app.base.webservice.contract.license;

public enum LicenseMachineType {
	;
}
