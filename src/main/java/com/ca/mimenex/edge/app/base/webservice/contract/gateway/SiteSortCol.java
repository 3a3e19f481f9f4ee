package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

public enum SiteSortCol {
	;
}
