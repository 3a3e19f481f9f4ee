/*
 * Holds one DeployTargetDetail for an agent installation task in a plain field, which stays null
 * until setDeploySetting is called.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;

public class PlanAgentInstallationModle extends MyModelData {
	private DeployTargetDetail deploySetting;

	public DeployTargetDetail getDeploySetting() {
		return deploySetting;
	}

	public void setDeploySetting(DeployTargetDetail deploySetting) {
		this.deploySetting = deploySetting;
	}
}
