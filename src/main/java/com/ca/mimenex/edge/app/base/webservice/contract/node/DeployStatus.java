/*
 * Lists the stages of a deployment, each with a stored number.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum DeployStatus {
	DEPLOY_PENDING(1),
	DEPLOY_PENDING_FOR_DEPLOY(2),
	DEPLOY_PENDING_SCHEDULE(3),
	DEPLOY_CONNECTING(4),
	DEPLOY_COPYING_IMAGE(5),
	DEPLOY_INSTALLING(6),
	DEPLOY_THIRD_PARTY(7),
	DEPLOY_REBOOTING(8),
	DEPLOY_DIRECT_CONNECT_WS(9),
	DEPLOY_SUCCESS_NEEDREBOOT(10),
	DEPLOY_COMPLETE_REBOOTTIMEOUT(11);

	/**
	 * The numbers start at 1, one above each ordinal: DEPLOY_PENDING has ordinal 0 and value 1,
	 * and DEPLOY_COMPLETE_REBOOTTIMEOUT has ordinal 10 and value 11.
	 */
	private int value;

	private DeployStatus(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
