package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public class LinuxBackupsettingBuilder extends AbstractPlanBuilder {

	/**
	 * Sets the Linux backup settings and the protected nodes from one Linux backup event.
	 */
	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy, EventModel eventModel) {
		LinuxPolicyBackupEventModel model = eventModel.getLinuxPolicyBackupEventModel();
		policy.setProtectedResources(model.getPolicyBackupSource().getResources());
		policy.setBackupConfiguration(model.getBackupSettingsModel());
		policy.setLinuxBackupsetting(PlanHelper.convertToLinuxBackupSetting(model));
		return policy;
	}
}
