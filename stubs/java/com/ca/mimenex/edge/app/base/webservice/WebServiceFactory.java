package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceFactory;
import com.ca.mimenex.edge.app.base.webservice.standin.EdgeServiceStandIn;

/**
 * Stand-in for the back end's service factory (stubs/): every client it builds is served by the
 * back-end stand-in, whatever the end point name; there is no remote end point to reach.
 */
public class WebServiceFactory extends BaseWebServiceFactory {

	private static volatile String endPointName;

	public static void setEndPointName(String name) {
		endPointName = name;
	}

	public static String getEndPointName() {
		return endPointName;
	}

	@Override
	protected IEdgeService createServiceImplementation(String protocol, String host, int port) {
		return new EdgeServiceStandIn();
	}
}
