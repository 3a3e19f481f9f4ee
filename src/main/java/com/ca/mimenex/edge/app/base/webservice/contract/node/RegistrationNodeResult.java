/*
 * Result of a node registration: a host id, the node UUID and two separate arrays of error code
 * strings.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class RegistrationNodeResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The getters and setters pass the array reference itself, so later changes the caller makes
	 * to it show through the result.
	 */
	private String[] errorCodes;
	private String[] errorCodes2;
	private int hostID;
	private String nodeUUID;

	public RegistrationNodeResult() {
	}

	public String[] getErrorCodes() {
		return errorCodes;
	}

	public void setErrorCodes(String[] errorCodes) {
		this.errorCodes = errorCodes;
	}

	public String[] getErrorCodes2() {
		return errorCodes2;
	}

	public void setErrorCodes2(String[] errorCodes2) {
		this.errorCodes2 = errorCodes2;
	}

	public int getHostID() {
		return hostID;
	}

	public String getNodeUUID() {
		return nodeUUID;
	}

	public void setHostID(int hostID) {
		this.hostID = hostID;
	}
}
