package com.ca.mimenex.edge.app.rps.webservice.contract.rps.node;

import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;

public class NodeRegistrationInfoForRPS extends NodeRegistrationInfo {
	private static final long serialVersionUID = 1L;
	private DeployTargetDetail targetDetail;

	public NodeRegistrationInfoForRPS() {
	}

	public void setTargetDetail(DeployTargetDetail targetDetail) {
		this.targetDetail = targetDetail;
	}
}
