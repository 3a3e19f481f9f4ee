/*
 * Fills a unified policy from a vSphere backup step of the plan wizard. It copies the protected
 * resources and preferences from the event model and converts the plan-form backup settings to a
 * vSphere backup configuration. When PlanHelper.checkRpspolicy yields an RPS policy, that policy
 * is appended to the policy's RPS list and tagged with the event's id. The same policy object is
 * changed in place and returned, so it can be handed on to the next builder.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.vsphere.VSphereBackupConfiguration;
import com.ca.arcflash.webservice.data.vsphere.VSphereBackupConfiguration4Plan;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import java.util.List;

/**
 * This is the VSphere plan builder.
 * it extends from {@link AbstractPlanBuilder}
 * It creates uinified policy of VSphere backup. 
 */
public class VSphereBackupConfigurationBuilder extends AbstractPlanBuilder {
	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy,
			EventModel eventModel) {
		RPSPolicy rpsPolicy=null;
		
		if(policy.getRpsPolices()!=null&&!policy.getRpsPolices().isEmpty()){
			rpsPolicy =policy.getRpsPolices().get(policy.getRpsPolices().size()-1).getRpsPolicy();
		}
		PolicyBackupEventModel bem = eventModel.getPolicyBackupEventModel();
		List<ProtectedResourceIdentifier> resourceIdentifiers=bem.getPolicyBackupSource().getResources();
		policy.setProtectedResources(resourceIdentifiers);
		
		BackupConfiguration bc=bem.getBackupSettingsModel();		
		// Resets the start time on the event model's own settings object before conversion, so the
		// wizard's copy is changed too. The cast below requires these settings to be
		// VSphereBackupConfiguration4Plan, or it throws ClassCastException.
		bc.setBackupStartTime(0);
		VSphereBackupConfiguration4Plan vsBackupPlanConf = (VSphereBackupConfiguration4Plan)bc;
		VSphereBackupConfiguration vsBackupConfiguration = PlanHelper.convertPlanConfToVSphereConfiguration(vsBackupPlanConf);
			
		policy.setVSphereBackupConfiguration(vsBackupConfiguration);
		policy.setPreferencesConfiguration(bem.getPreferenceConfiguration());
		rpsPolicy = PlanHelper.checkRpspolicy(policy,bem);
		RPSPolicyWrapper rpsPolicyWrapper=new RPSPolicyWrapper();
		rpsPolicyWrapper.setRpsPolicy(rpsPolicy);
		if(rpsPolicy!=null){
			//save period schedule
			rpsPolicy.getAdvanceSchedule().setPeriodSchedule(bc.getAdvanceSchedule().getPeriodSchedule());
			policy.getRpsPolices().add(rpsPolicyWrapper);
			rpsPolicyWrapper.setTaskId(eventModel.getId());
		}
		return policy;
	}



}
