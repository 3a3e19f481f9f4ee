package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.rps.webservice.data.policy.RPSReplicationSettings;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

/**
 * Adds one replication hop. The hop before it (the last RPS policy of the plan) replicates to
 * the hop's server, on the hop's schedule; the hop's own policy keeps the merge items and the
 * hop's data store. This is the reverse of what WizardPolicyUtil.convertPlan reads, the site the
 * hop was chosen on included.
 */
public class RPSPolicyBuilder extends AbstractPlanBuilder {

	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy, EventModel eventModel) {
		PlanReplicationTaskModel model = eventModel.getPlanReplicationTaskModel();
		RPSPolicy rp = model.rpsPolicy;
		// The plan must already hold at least one RPS policy: on an empty list size() - 1 is -1
		// and get throws. The new hop chains onto the last entry.
		RPSPolicy lastPolicy = policy.getRpsPolices().get(policy.getRpsPolices().size() - 1).getRpsPolicy();

		// These settings belong to the previous hop's policy and are changed in place, so the
		// previous hop carries the new hop's host, proxy and retry values, not rp.
		RPSReplicationSettings replication = lastPolicy.getRpsSettings().getRpsReplicationSettings();
		PlanHelper.buildReplicationSetting(replication, model.rpsDestSetting.getRpsHost(), rp, model.proxySettingModel);
		replication.setMakeupRetryStart(model.getMakeupRetryStart());
		replication.setMakeupRetryTimes(model.getMakeupRetryTimes());
		PlanHelper.convertAdvSchedule(model.rpsSchedule.getDailyScheduleDetailItems(), lastPolicy, rp);
		// Set after convertAdvSchedule has been given rp, on rp's advance schedule as it stands
		// after that call.
		rp.getAdvanceSchedule().setPeriodSchedule(model.rpsSchedule.getPeriodSchedule());
		rp.getRpsSettings().setConcurrentReplicationJobCount(model.getConcurrentJobCount());
		rp.getRpsSettings().getRpsDataStoreSettings().setDataStoreName(model.rpsDestSetting.getRPSDataStore());
		rp.getRpsSettings().getRpsDataStoreSettings().setDataStoreDisplayName(model.rpsDestSetting.getRPSDataStoreDisplayName());

		RPSPolicyWrapper wrapper = new RPSPolicyWrapper();
		wrapper.setRpsPolicy(rp);
		wrapper.setTaskId(eventModel.getId());
		wrapper.setNatReplicationSettings(model.getNatReplicationSettings());
		// The site is optional; without one the wrapper is added with no site id or name.
		if (model.getSiteEntity() != null) {
			wrapper.setSiteId(model.getSiteEntity().getId().getRecordId());
			wrapper.setSiteName(model.getSiteEntity().getName());
		}
		// Appended last, so a later RPSPolicyBuilder on the same plan chains onto this hop.
		policy.getRpsPolices().add(wrapper);
		return policy;
	}
}
