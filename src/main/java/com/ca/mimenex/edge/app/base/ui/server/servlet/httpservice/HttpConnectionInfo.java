package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice;

import javax.servlet.http.HttpSession;

/**
 * Where an HTTP service request came in: the caller's session and the protocol, host and port
 * of the console's web service that the handlers connect to.
 */
public class HttpConnectionInfo
{
	/**
	 * Set only by the constructor and never changed afterwards.
	 */
	private HttpSession session;
	private String protocol;
	private String hostName;
	private int port;

	/**
	 * Host and port come from the incoming request, so they are the ones the caller used to reach
	 * this server.
	 */
	public HttpConnectionInfo(HttpSession session, String protocol, String hostName, int port)
	{
		this.session = session;
		this.protocol = protocol;
		this.hostName = hostName;
		this.port = port;
	}

	public HttpSession getSession()
	{
		return session;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public String getHostName()
	{
		return hostName;
	}

	public int getPort()
	{
		return port;
	}
}
