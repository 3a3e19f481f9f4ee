package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class ProtectedNodeWithRecoveryPoints implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object protectedNode;
	private Object recoveryPointList;

	public ProtectedNodeWithRecoveryPoints() {
	}

	public Object getProtectedNode() {
		return protectedNode;
	}

	public Object getRecoveryPointList() {
		return recoveryPointList;
	}
}
