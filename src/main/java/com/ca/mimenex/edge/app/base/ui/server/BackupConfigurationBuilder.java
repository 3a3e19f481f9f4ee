/*
 * Applies a backup event to the policy. It stores the protected resources, backup configuration
 * and preferences, then asks PlanHelper.checkRpspolicy for an RPS policy. If one comes back, it
 * copies the backup's period schedule onto it and adds it to the policy's RPS list, wrapped with
 * this event's id.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import java.util.List;

public class BackupConfigurationBuilder  extends AbstractPlanBuilder{

	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy,
			EventModel eventModel) {
		PolicyBackupEventModel bem = eventModel.getPolicyBackupEventModel();
		
		List<ProtectedResourceIdentifier> resourceIdentifiers =
				bem.getPolicyBackupSource().getResources();
		
		policy.setProtectedResources(resourceIdentifiers);
		
		BackupConfiguration bc = bem.getBackupSettingsModel() ;
		
		// The start time is reset to zero on the event's configuration object itself before that
		// object is stored in the policy.
		bc.setBackupStartTime(0);
		
		policy.setBackupConfiguration(bc);
		
		policy.setPreferencesConfiguration(bem.getPreferenceConfiguration());
		
		// Called after the resources, configuration and preferences are set, so it receives the
		// updated policy.
		RPSPolicy rpsPolicy = PlanHelper.checkRpspolicy(policy, bem);
		
		// The wrapper is built even when rpsPolicy is null, but it is added to the policy only
		// inside the null check below.
		RPSPolicyWrapper rpsPolicyWrapper = new RPSPolicyWrapper();
		
		rpsPolicyWrapper.setRpsPolicy(rpsPolicy);
		
		if (rpsPolicy != null) {
			// Both advance schedules must be non-null here; the RPS policy takes over the backup's
			// period schedule object.
			rpsPolicy.getAdvanceSchedule().setPeriodSchedule(bc.getAdvanceSchedule().getPeriodSchedule());
			
			rpsPolicyWrapper.setTaskId(eventModel.getId());
			
			// getRpsPolices must return a non-null, mutable list, because the wrapper is added to
			// it directly.
			policy.getRpsPolices().add(rpsPolicyWrapper);
		}
		
		return policy;
	}
	
}
