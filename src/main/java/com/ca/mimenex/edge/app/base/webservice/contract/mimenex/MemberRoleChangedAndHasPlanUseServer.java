package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

import java.util.Map;

/**
 * A member server changed role while plans use it: the plan names by server name.
 */
public class MemberRoleChangedAndHasPlanUseServer extends ASBUSyncResult {
	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by member server name; each value holds the names of the plans that use that server.
	 */
	private Map<String, String[]> parameter;

	public Map<String, String[]> getParameter() {
		return parameter;
	}

	public void setParameter(Map<String, String[]> parameter) {
		this.parameter = parameter;
	}
}
