/*
 * Reports how a node is managed: a status and the name of the managing console, both exposed only
 * through getters.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class NodeManageResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private NodeManagedStatusByConsole managedStatus;
	private String mnanagedConsoleName;

	public NodeManageResult() {
	}

	public NodeManagedStatusByConsole getManagedStatus() {
		return managedStatus;
	}

	public String getMnanagedConsoleName() {
		return mnanagedConsoleName;
	}

	/**
	 * Has the single constant ManagedByAnotherConsole, so any non-null status equals it.
	 */
	public enum NodeManagedStatusByConsole {
		ManagedByAnotherConsole;
	}
}
