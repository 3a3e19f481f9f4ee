package com.mimenex.edge.webservice.facade;

/**
 * Stand-in for the single sign-on service's client factory (stubs/): no single sign-on service is
 * used, so the console does not check sign-ins against one.
 */
public class WSO2ServiceFacadeClientFactory {

	public static boolean isCheck = false;
}
