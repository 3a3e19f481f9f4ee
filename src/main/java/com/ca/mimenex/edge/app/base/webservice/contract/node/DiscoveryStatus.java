package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum DiscoveryStatus {
	DISCOVERY_STATUS_FAILED;
}
