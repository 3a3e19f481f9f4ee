package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice;

import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.BaseResponse;

/**
 * Handles one action of the HTTP services that gateways call; requestData is the request's XML.
 */
public interface IActionHandler
{
	/**
	 * The servlet turns any exception thrown here into an HTTP 500. The returned object is
	 * marshalled as the response.
	 */
	BaseResponse handle(HttpConnectionInfo httpConnInfo, String requestData) throws Exception;
}
