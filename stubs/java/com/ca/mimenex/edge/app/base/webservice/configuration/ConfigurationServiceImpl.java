package com.ca.mimenex.edge.app.base.webservice.configuration;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Account;
import com.ca.mimenex.edge.app.base.webservice.standin.EdgeServiceStandIn;

/**
 * Stand-in for the back end's configuration service (stubs/), which the sign-in servlet also
 * calls in process: it answers from the back-end stand-in's store.
 */
public class ConfigurationServiceImpl {

	public Account getEdgeAccount() throws EdgeServiceFault {
		return new EdgeServiceStandIn().getEdgeAccount();
	}
}
