package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

import java.util.List;

/**
 * The domain was synchronized and these member servers were removed from it.
 */
public class SyncSuccessWithMemberServersDeleted extends ASBUSyncResult {
	private static final long serialVersionUID = 1L;

	/**
	 * One entry for each member server removed from the domain during synchronization.
	 */
	private List<ASBUServerInfo> parameter;

	public List<ASBUServerInfo> getParameter() {
		return parameter;
	}

	public void setParameter(List<ASBUServerInfo> parameter) {
		this.parameter = parameter;
	}
}
