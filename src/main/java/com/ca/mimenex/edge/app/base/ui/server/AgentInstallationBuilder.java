/*
 * Copies the deployment setting of an agent installation event into the policy; the policy model
 * argument is not read.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanAgentInstallationModle;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public class AgentInstallationBuilder extends AbstractPlanBuilder {
	
	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel,
			UnifiedPolicy policy, EventModel eventModel) {
		// Expects the event to hold a PlanAgentInstallationModle; if it is null, the next line
		// throws NullPointerException.
		PlanAgentInstallationModle installationModle = eventModel.getPlanAgentInstallationModle();
		
		DeployTargetDetail deploySetting = installationModle.getDeploySetting();
		
		// Mutates the passed policy in place; the returned object is that same policy.
		policy.setDeployD2Dsetting(deploySetting);
		
		return policy;
	}
}
