/*
 * Stores the event's conversion task as the plan's conversion configuration, with its own type
 * code and the PlanHelper updates, in the same steps RemoteConversionConfigurationBuilder takes.
 * It then replaces the plan's protected resources with one node entry per id in the conversion
 * model. The plan is changed in place and returned.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ConversionTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * A remote conversion of nodes replicated by the high availability product: the event's node ids
 * are the plan's protected nodes (ConversionEventModelInitializer reads them back).
 */
public class RemoteConversionForRHABuilder extends AbstractPlanBuilder {

	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy, EventModel eventModel) {
		PolicyConversionModel cvm = eventModel.getPolicyConversionModel();
		ConversionTask conversionTask = cvm.getConversionModel();

		// task type code for a remote conversion for RHA task
		conversionTask.setTaskType(8);
		PlanHelper.updateJobScriptGenerateType(conversionTask);
		PlanHelper.updateConvertForConversionTask(conversionTask, policyModel);
		policy.setConversionConfiguration(conversionTask);

		// A fresh list is built and set, so the plan's earlier protected resources are dropped,
		// not merged. With no node ids the plan ends up with an empty list.
		List<ProtectedResourceIdentifier> resources = new ArrayList<ProtectedResourceIdentifier>();
		// Ids keep their order and duplicates stay: ids 3, 7, 3 give three node identifiers 3, 7
		// and 3. A null list from getNodeIds throws here, after the conversion configuration has
		// already been set.
		for (Integer id : cvm.getNodeIds()) {
			ProtectedResourceIdentifier identifier = new ProtectedResourceIdentifier();
			identifier.setId(id);
			identifier.setType(ProtectedResourceType.node);
			resources.add(identifier);
		}
		policy.setProtectedResources(resources);
		return policy;
	}
}
