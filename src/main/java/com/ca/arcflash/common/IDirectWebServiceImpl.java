package com.ca.arcflash.common;

import javax.servlet.http.HttpSession;

/**
 * A web service that runs in this web application and is called directly rather than over the
 * network; it is handed the caller's session.
 */
public interface IDirectWebServiceImpl {
	/**
	 * Receives the HttpSession of the request making the direct call.
	 */
	void setSession(HttpSession session);
}
