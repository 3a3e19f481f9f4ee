package com.ca.mimenex.edge.app.base.ui.client.model;

import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;

import java.io.Serializable;

/**
 * An application the console links to, as kept in the component file: where it is reached, which
 * application it is, and whether the user removed it.
 */
public class ExternalComponent implements Serializable
{
	/**
	 * Keep this id unchanged unless the serialized form changes.
	 */
	private static final long serialVersionUID = 4519311570937302246L;

	private String uuid;
	private String url;
	private EdgeApplicationType edgeApplicationType;
	/**
	 * Both flags start false: a new entry needs no parameter and counts as not removed by the
	 * user.
	 */
	private boolean needParameter;
	private boolean userDeleted;

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public EdgeApplicationType getEdgeApplicationType()
	{
		return edgeApplicationType;
	}

	public void setEdgeApplicationType(EdgeApplicationType edgeApplicationType)
	{
		this.edgeApplicationType = edgeApplicationType;
	}

	public boolean isNeedParameter()
	{
		return needParameter;
	}

	public void setNeedParameter(boolean needParameter)
	{
		this.needParameter = needParameter;
	}

	public boolean isUserDeleted()
	{
		return userDeleted;
	}

	public void setUserDeleted(boolean userDeleted)
	{
		this.userDeleted = userDeleted;
	}
}
