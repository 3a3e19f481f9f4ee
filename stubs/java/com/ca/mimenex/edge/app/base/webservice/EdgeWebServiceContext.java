package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;

/**
 * Stand-in for the back end's web service context (stubs/): the back-end stand-in serves the
 * central management application only.
 */
public class EdgeWebServiceContext {

	public static EdgeApplicationType getApplicationType() {
		return EdgeApplicationType.CentralManagement;
	}
}
