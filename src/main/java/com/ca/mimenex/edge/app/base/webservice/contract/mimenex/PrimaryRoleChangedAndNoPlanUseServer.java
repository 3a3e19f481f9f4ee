package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * The primary server changed role and no plan uses it: the domain name.
 */
public class PrimaryRoleChangedAndNoPlanUseServer extends ASBUSyncResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the domain name. No plan names are carried, since no plan uses the server.
	 */
	private String parameter;

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
}
