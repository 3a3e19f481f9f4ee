/*
 * Plain serializable holder of the user name, domain, host name and port, set and read through its
 * accessors with no checks.
 */
package com.ca.mimenex.edge.app.base.ui.client.model;

import java.io.Serializable;

/**
 * The signed-in user and the back-end service host the session talks to.
 */
public class SessionInfo implements Serializable
{
	private static final long serialVersionUID = -1532203416370625813L;

	private String username;
	private String hostname;
	/**
	 * Integer rather than int, so an unset port stays null instead of 0.
	 */
	private Integer port;
	private String domain;

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getHostname()
	{
		return hostname;
	}

	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	public Integer getPort()
	{
		return port;
	}

	public void setPort(Integer port)
	{
		this.port = port;
	}

	public String getDomain()
	{
		return domain;
	}

	public void setDomain(String domain)
	{
		this.domain = domain;
	}
}
