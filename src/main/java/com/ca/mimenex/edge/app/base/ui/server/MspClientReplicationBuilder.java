package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

/**
 * On the customer's side the replication to the MSP is already in the last RPS policy's
 * replication settings; the plan keeps which MSP server it goes to.
 */
public class MspClientReplicationBuilder extends AbstractPlanBuilder {

	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy, EventModel eventModel) {
		// The policy is changed in place and returned. Fields set by earlier builders stay as they
		// are.
		policy.setMspServer(eventModel.getMspClientReplicateTaskModel().getMspServer());
		return policy;
	}
}
