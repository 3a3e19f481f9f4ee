package com.ca.mimenex.edge.app.base.webservice.contract.configuration;

public enum RebootType {
	;
}
