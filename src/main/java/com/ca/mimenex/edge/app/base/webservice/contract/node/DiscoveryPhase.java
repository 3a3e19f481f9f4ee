package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum DiscoveryPhase {
	DISCOVERY_PHASE_END;
}
