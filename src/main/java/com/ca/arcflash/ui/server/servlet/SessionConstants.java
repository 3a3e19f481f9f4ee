package com.ca.arcflash.ui.server.servlet;

/**
 * Names of the HTTP session attributes the agent's pages read.
 */
public class SessionConstants {

	/** Set to "1" when the session was opened by the central console. */
	public static final String STRING_CPM_FLAG = "cpm.flag";
}
