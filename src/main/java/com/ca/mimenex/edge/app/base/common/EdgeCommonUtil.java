package com.ca.mimenex.edge.app.base.common;

/**
 * Where the console's web server listens. The settings edge.webservice.protocol and
 * edge.webservice.port (system properties) override the defaults the client expects
 * (http, 8015).
 */
public class EdgeCommonUtil {

	public static final int DEFAULT_WEB_SERVICE_PORT = 8015;
	public static final String DEFAULT_WEB_SERVICE_PROTOCOL = "http";

	public static int getEdgeWebServicePort() {
		// Integer.getInteger also falls back to 8015 when the property is missing or cannot be
		// decoded as an integer.
		return Integer.getInteger("edge.webservice.port", DEFAULT_WEB_SERVICE_PORT);
	}

	public static String getEdgeWebServiceProtocol() {
		// The value is returned as set, with no check that it is http or https.
		return System.getProperty("edge.webservice.protocol", DEFAULT_WEB_SERVICE_PROTOCOL);
	}
}
