package com.ca.mimenex.edge.app.base.webservice.client;

import com.ca.mimenex.edge.app.base.webservice.IEdgeService;

/**
 * A client of the back-end web service at one protocol, host and port. The servlets cast the
 * service to the per-area interface they need.
 */
public class BaseWebServiceClientProxy {

	/**
	 * All fields are final, so one proxy always targets one protocol, host and port; another
	 * endpoint needs a new instance.
	 */
	private final IEdgeService service;
	private final String protocol;
	private final String host;
	private final int port;

	public BaseWebServiceClientProxy(IEdgeService service, String protocol, String host, int port) {
		this.service = service;
		this.protocol = protocol;
		this.host = host;
		this.port = port;
	}

	/**
	 * Returns the same instance as getBaseService; casting it to an interface it does not
	 * implement throws ClassCastException.
	 */
	public Object getService() {
		return service;
	}

	/**
	 * The same service, typed for the calls every client makes (sign-in, versions).
	 */
	public IEdgeService getBaseService() {
		return service;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
}
