/*
 * Shows the settings of a Linux backup plan as four tabs (source, destination, schedule, advanced)
 * that all share one PlanBackupTaskContext, so the tabs can see each other's state through it. The
 * public methods take the general PolicyBackupEventModel but cast it to
 * LinuxPolicyBackupEventModel, so any other subtype throws ClassCastException. Validation runs the
 * source check synchronously first, then the destination tab's asynchronous check, and in its
 * callback the schedule and advanced checks. The first failing tab is brought forward and the
 * callback gets onFailure; if every check passes, the callback gets onSuccess once.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.PlanBackupTaskContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux.LinuxBackupAdvancedTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux.LinuxBackupDestinationTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux.LinuxBackupScheduleTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux.LinuxBackupSourceTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.dom.ScrollSupport;

public class LinuxPolicyBackupEventPanel extends TabPanelWithValidation implements HasAsyncValidateValue<PolicyBackupEventModel>
{
	private LinuxBackupSourceTabItem sourceItem;
	private LinuxBackupDestinationTabItem destinationItem;
	private LinuxBackupScheduleTabItem scheduleItem;
	private LinuxBackupAdvancedTabItem advancedItem;

	/**
	 * Set by applyValue and returned by getEventModel; null until applyValue runs.
	 */
	private LinuxPolicyBackupEventModel pageModel;

	public LinuxPolicyBackupEventPanel( ScrollSupport parentContainer, WizardComponent comp)
	{
		// A single context instance is passed to all four tabs, which is what links their state.
		PlanBackupTaskContext context = new PlanBackupTaskContext();

		sourceItem = new LinuxBackupSourceTabItem(context);
		add(sourceItem, ComponentPolicyManagement.UISTRINGS.planSettingsSource());

		destinationItem = new LinuxBackupDestinationTabItem(context, comp);
		add(destinationItem, ComponentPolicyManagement.UISTRINGS.planSettingsDest());

		
		scheduleItem = new LinuxBackupScheduleTabItem(context);
		add(scheduleItem, ComponentPolicyManagement.UISTRINGS.planSettingsSchedule());

		// Only the advanced tab also gets the parent scroll container.
		advancedItem = new LinuxBackupAdvancedTabItem(context, parentContainer);
		add(advancedItem, ComponentPolicyManagement.UISTRINGS.planSettingsAdvanced());
	}

	@Override
	public void buildValue(PolicyBackupEventModel value)
	{
		// Cast before use; a model that is not the Linux type fails here, before any tab is
		// touched.
		LinuxPolicyBackupEventModel model = (LinuxPolicyBackupEventModel) value;
		sourceItem.buildValue(model);
		destinationItem.buildValue(model);
		scheduleItem.buildValue(model);
		advancedItem.buildValue(model);
	}

	@Override
	public void applyValue(PolicyBackupEventModel value)
	{
		LinuxPolicyBackupEventModel model = (LinuxPolicyBackupEventModel) value;
		// Kept before the tabs are filled, so getEventModel returns the model now being edited.
		pageModel = model;
		sourceItem.applyValue(model);
		destinationItem.applyValue(model);
		scheduleItem.applyValue(model);

		advancedItem.applyValue(model);
	}

	@Override
	public void validate(final AsyncCallback<Void> callback)
	{
		// The source is checked synchronously before any asynchronous work, so an invalid source
		// never starts the destination tab's remote check.
		if (!sourceItem.validate())
		{
			showTabItem(sourceItem);
			// A null throwable marks a failed local field check rather than an error.
			callback.onFailure(null);
			return;
		}
		destinationItem.validate(new AsyncCallback<Void>()
		{

			@Override
			public void onSuccess(Void result)
			{
				if (validateUI())
				{
					callback.onSuccess(result);
				} else
				{
					callback.onFailure(null);
				}

			}

			@Override
			public void onFailure(Throwable caught)
			{
				// The failure is reported first and the destination tab is shown after it.
				callback.onFailure(caught);
				showTabItem(destinationItem);

			}

			// Checks schedule and then advanced, and stops at the first failure so only that tab
			// is brought forward.
			private boolean validateUI()
			{
				if (!scheduleItem.validate())
				{
					showTabItem(scheduleItem);
					return false;
				}
				if (!advancedItem.validate())
				{
					showTabItem(advancedItem);
					return false;
				}
				else
					return true;

			}
		});

	}

	@Override
	protected Object getEventModel()
	{
		return pageModel;
	}



}
