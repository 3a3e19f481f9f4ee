/*
 * Copies the file-archive configuration from the wizard's event model onto the policy, with
 * archive-after-backup switched on.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

public class FileArchiveConfigurationBuilder extends AbstractPlanBuilder {	
	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy,
			EventModel eventModel) {
		// The event model must hold a PlanFilecopyTaskModel with a configuration, or the next
		// lines fail. policyModel is not read.
		PlanFilecopyTaskModel cvm = eventModel.getPlanFilecopyModle();
		ArchiveConfiguration archiveConfiguration=cvm.getFileArchiveConfiguration();
		// The flag is always set to true here, whatever value the wizard model held.
		archiveConfiguration.setbArchiveAfterBackup(true);
		policy.setFileArchiveConfiguration(archiveConfiguration);
		return policy;
	}	
}
