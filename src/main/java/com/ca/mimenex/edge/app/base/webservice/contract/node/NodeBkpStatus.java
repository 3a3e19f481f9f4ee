/*
 * Wraps one int D2D status for a node. fillNode creates one only when the D2D summary's status is
 * non-zero.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class NodeBkpStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	private int d2dStatus;

	public NodeBkpStatus() {
	}

	public int getD2dStatus() {
		return d2dStatus;
	}

	public void setD2dStatus(int d2dStatus) {
		this.d2dStatus = d2dStatus;
	}
}
