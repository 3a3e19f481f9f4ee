package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import java.io.Serializable;

public class RecoveryServerResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object errorCode;
	private Object errorMessage;
	private boolean hasError;
	private NodeDetail nodeDetail;
	private Object recoveryServer;

	public RecoveryServerResult() {
	}

	public Object getErrorCode() {
		return errorCode;
	}

	public Object getErrorMessage() {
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

	public Object getRecoveryServer() {
		return recoveryServer;
	}
}
