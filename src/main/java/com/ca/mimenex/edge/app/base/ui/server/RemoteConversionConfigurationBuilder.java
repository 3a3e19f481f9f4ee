/*
 * Turns the event's conversion task into the plan's conversion configuration. It stamps the task
 * type, lets PlanHelper update the job script generate type and the conversion settings from the
 * plan model, then stores the task on the plan. The task object and the plan are both changed in
 * place, and the plan is returned.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ConversionTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public class RemoteConversionConfigurationBuilder extends AbstractPlanBuilder {

	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy, EventModel eventModel) {
		PolicyConversionModel cvm = eventModel.getPolicyConversionModel();
		ConversionTask conversionTask = cvm.getConversionModel();

		// task type code for a remote conversion task
		conversionTask.setTaskType(4);
		// The type is set first, so both PlanHelper calls see the task with its final type code.
		PlanHelper.updateJobScriptGenerateType(conversionTask);
		PlanHelper.updateConvertForConversionTask(conversionTask, policyModel);
		policy.setConversionConfiguration(conversionTask);
		return policy;
	}
}
