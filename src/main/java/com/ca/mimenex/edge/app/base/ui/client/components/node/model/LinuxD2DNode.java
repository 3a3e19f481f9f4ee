/*
 * Keeps a Linux node's values in the BaseModelData property map under string keys rather than in
 * Java fields. Each getter casts the stored value back to its type, so any component that reads
 * the map by key sees the same values.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * Represent linux D2D data model to display all linux D2D nodes in the list
 *
 */

public class LinuxD2DNode  extends BaseModelData
{
	private static final long serialVersionUID = -5636631074884693607L;

	public String getD2dHostName() {
		return (String) get("d2dHostName");
	}
	public void setD2dHostName(String d2dHostName) {
		set("d2dHostName", d2dHostName);
	}
	
	public int getNodeAppStatus() {
		// Unboxes the stored Integer, so reading it before setNodeAppStatus has run throws
		// NullPointerException; getD2dPort returns the boxed Integer instead and can yield null.
		return (Integer) get("nodeAppStatus");
	}
	public void setNodeAppStatus(int nodeAppStatus) {
		set("nodeAppStatus", nodeAppStatus);
	}
	
	public String getD2dProtocol() {
		return (String) get("d2dProtocol");
	}
	public void setD2dProtocol(String d2dProtocol) {
		set("d2dProtocol", d2dProtocol);
	}
	
	public Integer getD2dPort() {
		return (Integer) get("d2dPort");
	}
	public void setD2dPort(Integer d2dPort) {
		set("d2dPort", d2dPort);
	}
	
	public String getD2DUUID() {
		return (String) get("d2dUUID");
		}
	public void setD2DUUID(String d2dUUID) {
		set("d2dUUID", d2dUUID);
	}
	
	public String getNodeHostname() {
		// The map key is spelled nodeHostName, not in the method's casing; code that reads the map
		// by key must use this spelling.
		return (String) get("nodeHostName");
	}
	public void setNodeHostname(String nodeHostName) {
		set("nodeHostName", nodeHostName);
	}
	 
}
