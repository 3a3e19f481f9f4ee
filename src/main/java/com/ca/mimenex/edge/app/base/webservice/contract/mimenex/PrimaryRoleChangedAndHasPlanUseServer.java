package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * The primary server changed role while plans use it: its host name and the plan names.
 */
public class PrimaryRoleChangedAndHasPlanUseServer extends ASBUSyncResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Names of the plans that use the primary server; hostName names that server.
	 */
	private String[] parameter;
	private String hostName;

	public String[] getParameter() {
		return parameter;
	}

	public void setParameter(String[] parameter) {
		this.parameter = parameter;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
}
