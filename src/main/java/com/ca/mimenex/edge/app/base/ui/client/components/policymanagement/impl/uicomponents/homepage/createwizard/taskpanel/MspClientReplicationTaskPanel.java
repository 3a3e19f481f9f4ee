/*
 * Shows the client side of an MSP replication task as three tabs: source, destination and
 * schedule. The source tab is created and added but not stored in a field, so it takes no part in
 * buildValue, applyValue or validate. Only the destination and schedule tabs exchange values with
 * the MspClientReplicateTaskModel. Validation runs the destination tab's asynchronous check, then
 * checks the schedule tab synchronously in its callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.MspScheduleTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.ReplicateSourceTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp.MspClientReplicateDestinationTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp.MspClientReplicateTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class MspClientReplicationTaskPanel extends TabPanelWithValidation implements HasAsyncValidateValue<MspClientReplicateTaskModel>
{

	/**
	 * Set by applyValue and returned by getEventModel; null until applyValue runs.
	 */
	private MspClientReplicateTaskModel dataModel;
	private MspClientReplicateDestinationTabItem destinationItem;
	private MspScheduleTabItem scheduleItem;

	public MspClientReplicationTaskPanel(WizardComponent component)
	{
		ReplicateSourceTabitem sourceItem = new ReplicateSourceTabitem(component);
		add(sourceItem,ComponentPolicyManagement.UISTRINGS.planSettingsSource());

		destinationItem = new MspClientReplicateDestinationTabItem(component);
		add(destinationItem,ComponentPolicyManagement.UISTRINGS.planSettingsDest());

		// Built with false, while the server-side replication panel passes true to the same tab
		// type.
		scheduleItem = new MspScheduleTabItem(false, component);
		add(scheduleItem,ComponentPolicyManagement.UISTRINGS.planSettingsSchedule());

	}

	@Override
	public void buildValue(MspClientReplicateTaskModel value)
	{
		destinationItem.buildValue(value);
		scheduleItem.buildValue(value);
	}

	@Override
	public void applyValue(MspClientReplicateTaskModel value)
	{
		this.dataModel = value;
		destinationItem.applyValue(value);
		scheduleItem.applyValue(value);

	}

	@Override
	public void validate(final AsyncCallback<Void> callback)
	{
		destinationItem.validate(new AsyncCallback<Void>()
		{

			@Override
			public void onFailure(Throwable caught)
			{
				// Here the destination tab is brought forward before the failure is reported.
				showTabItem(destinationItem);
				callback.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result)
			{
				if(!scheduleItem.validate())
				{
					showTabItem(scheduleItem);
					// A null throwable marks a failed schedule field check; the schedule tab has
					// already been shown.
					callback.onFailure(null);
				}else
				{
					callback.onSuccess(null);
				}

			}
		});
		
		
	}

	@Override
	protected Object getEventModel()
	{
		return dataModel;
	}
}
