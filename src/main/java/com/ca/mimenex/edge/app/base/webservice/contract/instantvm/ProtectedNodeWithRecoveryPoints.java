/*
 * Pairs a protected node found in a destination with the list of RecoveryPoint entries held for
 * it.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import java.io.Serializable;
import java.util.List;

public class ProtectedNodeWithRecoveryPoints implements Serializable {
	private static final long serialVersionUID = 1L;
	private ProtectedNodeInDestination protectedNode;
	/**
	 * The list starts null. The setter stores the given list itself, so later changes the caller
	 * makes show through the getter, and a null stored here must be checked before iterating.
	 */
	private List<RecoveryPoint> recoveryPointList;

	public ProtectedNodeWithRecoveryPoints() {
	}

	public ProtectedNodeInDestination getProtectedNode() {
		return protectedNode;
	}

	public List<RecoveryPoint> getRecoveryPointList() {
		return recoveryPointList;
	}

	public void setProtectedNode(ProtectedNodeInDestination protectedNode) {
		this.protectedNode = protectedNode;
	}

	public void setRecoveryPointList(List<RecoveryPoint> recoveryPointList) {
		this.recoveryPointList = recoveryPointList;
	}
}
