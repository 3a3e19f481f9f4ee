/*
 * Turns the wizard's replication task into two parts of the plan. First it builds the replication
 * settings from the task's destination host, policy and proxy, and stores them on the plan. Then
 * it empties the policy's own replication settings, applies the task's schedule and job
 * concurrency to the policy, and appends the policy, tagged with the event's id, to the plan's RPS
 * policies.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.rps.webservice.data.policy.RPSReplicationSettings;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

/**
 * On the MSP server, the first hop receives the customer's replication: its source connection is
 * kept as the plan's MSP server replication settings, and its policy is the plan's first RPS
 * policy. This is the reverse of what WizardPolicyUtil.convertPlan reads.
 */
public class MspServerReplicationSettingsBuilder extends AbstractPlanBuilder {

	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy, EventModel eventModel) {
		PlanReplicationTaskModel model = eventModel.getPlanReplicationTaskModel();
		RPSPolicy rp = model.rpsPolicy;

		// Any settings the policy already holds are reused and filled in by
		// buildReplicationSetting; a new object is created only when there are none.
		RPSReplicationSettings replication = rp.getRpsSettings().getRpsReplicationSettings();
		if (replication == null) {
			replication = new RPSReplicationSettings();
		}
		PlanHelper.buildReplicationSetting(replication, model.rpsDestSetting.getRpsHost(), rp, model.proxySettingModel);
		replication.setMakeupRetryStart(model.getMakeupRetryStart());
		replication.setMakeupRetryTimes(model.getMakeupRetryTimes());
		policy.setMspServerReplicationSettings(replication);
		// This runs only after the filled settings were handed to the plan. The plan keeps them,
		// and the policy is left with an empty settings object.
		rp.getRpsSettings().setRpsReplicationSettings(new RPSReplicationSettings());

		// The daily schedule items are converted onto the policy; the second argument is passed as
		// null.
		PlanHelper.convertAdvSchedule(model.rpsSchedule.getDailyScheduleDetailItems(), null, rp);
		rp.getAdvanceSchedule().setPeriodSchedule(model.rpsSchedule.getPeriodSchedule());
		rp.getRpsSettings().setConcurrentReplicationJobCount(model.getConcurrentJobCount());

		RPSPolicyWrapper wrapper = new RPSPolicyWrapper();
		wrapper.setRpsPolicy(rp);
		// The event's id tags the wrapper so the policy can be matched back to this task.
		wrapper.setTaskId(eventModel.getId());
		// Appended to the list, so it becomes the plan's first RPS policy only if no policy was
		// added before this builder runs.
		policy.getRpsPolices().add(wrapper);
		return policy;
	}
}
