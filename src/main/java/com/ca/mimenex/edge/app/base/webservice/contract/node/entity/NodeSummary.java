/*
 * Core identity and state of a node: id, host name, description, OS text, host type, application
 * status, protection bitmap, gateway and its site. Setters fill it; equals compares all ten
 * fields, so NodeEntity sees any change in them as a changed node, while hashCode uses only id.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;

public class NodeSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private int appStatus;
	private String description;
	private GatewayId gatewayId;
	private int hostType;
	private String hostname;
	private int id;
	private String osDescription;
	/**
	 * Compared as a whole int in equals; one differing bit makes two summaries unequal.
	 */
	private int protectionTypeBitmap;
	private String siteName;
	private boolean localSite;

	public NodeSummary() {
	}

	public int getAppStatus() {
		return appStatus;
	}

	public String getDescription() {
		return description;
	}

	public int getHostType() {
		return hostType;
	}

	public String getHostname() {
		return hostname;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOsDescription() {
		return osDescription;
	}

	public int getProtectionTypeBitmap() {
		return protectionTypeBitmap;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof NodeSummary)) {
			return false;
		}
		NodeSummary o = (NodeSummary) obj;
		// Strings and the gateway id go through same, so null equals null; the ints and localSite
		// are compared by ==.
		return appStatus == o.appStatus
				&& same(description, o.description)
				&& same(gatewayId, o.gatewayId)
				&& hostType == o.hostType
				&& same(hostname, o.hostname)
				&& id == o.id
				&& same(osDescription, o.osDescription)
				&& protectionTypeBitmap == o.protectionTypeBitmap
				&& same(siteName, o.siteName)
				&& localSite == o.localSite;
	}

	@Override
	public int hashCode() {
		// Only id is hashed; equal summaries share an id, so this agrees with equals, and two
		// snapshots of the same node with changed fields fall in the same bucket.
		return id;
	}

	private static boolean same(Object a, Object b) {
		// Example: hostname null on both sides matches; null against "a" does not.
		return a == null ? b == null : a.equals(b);
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}

	public void setHostType(int hostType) {
		this.hostType = hostType;
	}

	public void setOsDescription(String osDescription) {
		this.osDescription = osDescription;
	}

	public void setProtectionTypeBitmap(int protectionTypeBitmap) {
		this.protectionTypeBitmap = protectionTypeBitmap;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}

	/** The name of the site of the node's gateway. */
	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/** Whether the node's gateway is that of the console's own site. */
	public boolean isLocalSite() {
		return localSite;
	}

	public void setLocalSite(boolean localSite) {
		this.localSite = localSite;
	}
}
