package com.ca.arcflash.webservice.toedge.exception;

/**
 * Error codes of the agent-facing services; each has the value of the console's code of the
 * same name, so both look up the same message.
 */
public class EdgeServiceErrorCode {
	/**
	 * Takes the console constant's value, so both codes find the same message.
	 */
	public static final String Common_Service_General =
			com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode.Common_Service_General;
}
