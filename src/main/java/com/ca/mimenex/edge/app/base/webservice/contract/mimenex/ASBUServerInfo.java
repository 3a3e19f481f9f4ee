/*
 * Serializable bean for one backup server, holding its id and names, the domain and site it
 * belongs to, its class in the domain and its connection details.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

import com.ca.mimenex.edge.app.base.webservice.contract.node.MimenexConnectInfo;

import java.io.Serializable;

/**
 * A backup server known to the console.
 */
public class ASBUServerInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * serverId and domainId are ints that read 0 until set.
	 */
	private int serverId;
	private String hostName;
	private String displayName;
	/**
	 * domainId and domainName are separate fields, and the bean does not keep them in step.
	 */
	private int domainId;
	private String domainName;
	private String siteName;
	/**
	 * Null until set; otherwise one of Primary, Member, Secondary or DataMover.
	 */
	private ASBUServerClass serverClass;
	/**
	 * Holds the MimenexConnectInfo by reference, so it is shared with whoever set it.
	 */
	private MimenexConnectInfo connectInfo;

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getDomainId() {
		return domainId;
	}

	public void setDomainId(int domainId) {
		this.domainId = domainId;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public ASBUServerClass getServerClass() {
		return serverClass;
	}

	public void setServerClass(ASBUServerClass serverClass) {
		this.serverClass = serverClass;
	}

	public MimenexConnectInfo getConnectInfo() {
		return connectInfo;
	}

	public void setConnectInfo(MimenexConnectInfo connectInfo) {
		this.connectInfo = connectInfo;
	}
}
