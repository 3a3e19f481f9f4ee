/*
 * Copies the conversion task from the wizard's event model into a UnifiedPolicy. It first marks
 * the task with type code 2 and runs two PlanHelper updates on the task and policy model. Then it
 * stores the task as the policy's conversion configuration and returns the same policy object.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ConversionTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public class ConversionConfigurationBuilder extends AbstractPlanBuilder {

	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy, EventModel eventModel){
		PolicyConversionModel cvm = eventModel.getPolicyConversionModel();
		ConversionTask conversionTask = cvm.getConversionModel();

		// task type code for a local conversion task
		conversionTask.setTaskType(2);
		// The type is set first, so both helper calls receive a task already marked with code 2.
		// ConversionEventModelInitializer maps that code back to TaskType.Conversion.
		PlanHelper.updateJobScriptGenerateType(conversionTask);
		
		PlanHelper.updateConvertForConversionTask(conversionTask, policyModel);
		policy.setConversionConfiguration(conversionTask);
		
		return policy;
	}
}
