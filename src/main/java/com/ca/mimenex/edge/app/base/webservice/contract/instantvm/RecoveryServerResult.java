/*
 * Carries a recovery server's NodeRegistrationInfo and NodeDetail, together with an error flag, an
 * error code and an error message.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import java.io.Serializable;

public class RecoveryServerResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errorCode;
	private String errorMessage;
	/**
	 * hasError reads false and the error strings read null unless filled in. Because the getter is
	 * isHasError, bean tools see a property named hasError.
	 */
	private boolean hasError;
	private NodeDetail nodeDetail;
	private NodeRegistrationInfo recoveryServer;

	public RecoveryServerResult() {
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean isHasError() {
		return hasError;
	}

	public NodeDetail getNodeDetail() {
		return nodeDetail;
	}

	public void setNodeDetail(NodeDetail nodeDetail) {
		this.nodeDetail = nodeDetail;
	}

	public NodeRegistrationInfo getRecoveryServer() {
		return recoveryServer;
	}

	public void setRecoveryServer(NodeRegistrationInfo recoveryServer) {
		this.recoveryServer = recoveryServer;
	}
}
