package com.ca.mimenex.edge.app.base.webservice.contract.apm;

public enum EdgePatchType {
	;
}
