/*
 * Writes the copy-recovery-points step of the wizard back into a policy. It takes the scheduled
 * export configuration from the event model's copy-points model, sets it as the policy's export
 * configuration and returns the same policy. This reverses CopyRecoverPointEventModelInitializer.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.webservice.data.export.ScheduledExportConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanCopyRecoveryPointsTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public class CopyRecoveryPointsBuilder extends AbstractPlanBuilder {

	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy, EventModel eventModel) {
		// The event model must hold a copy-points model, because its getter result is used
		// directly.
		PlanCopyRecoveryPointsTaskModel copyRecoveryPointsConfig = eventModel.getPlanCopyRecoveryPointsModel();
		ScheduledExportConfiguration exportConfiguration = copyRecoveryPointsConfig.getScheduledExportConfig();
		
		policy.setExportConfiguration(exportConfiguration);
		
		return policy;
	}
}
