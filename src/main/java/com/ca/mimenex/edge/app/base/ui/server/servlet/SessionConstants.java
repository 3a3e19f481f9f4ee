package com.ca.mimenex.edge.app.base.ui.server.servlet;

/**
 * Names of the HTTP session attributes the servlets share.
 */
public class SessionConstants {

	/** The WebServiceClientCache of the signed-in user. */
	public static final String SERVICE_CLIENT = "edge.service.client";
	/**
	 * The values are the attribute names. Changing one loses attributes already stored under the
	 * old name.
	 */
	public static final String SERVICE_USERNAME = "edge.service.username";
	public static final String SERVICE_PASSWORD = "edge.service.password";
	public static final String SERVICE_DOMAIN = "edge.service.domain";
	public static final String SERVICE_SERVICE_HOST = "edge.service.host";
	/** An Integer. */
	public static final String SERVICE_SERVICE_PORT = "edge.service.port";
	public static final String SERVICE_PROTOCAL = "edge.service.protocol";
	/** A java.util.Locale that chooses the language of error messages. */
	public static final String SERVICE_LOCALE = "edge.service.locale";
}
