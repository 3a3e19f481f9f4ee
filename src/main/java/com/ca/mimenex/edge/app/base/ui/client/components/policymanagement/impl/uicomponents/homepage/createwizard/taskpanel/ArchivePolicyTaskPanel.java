/*
 * Builds a four-tab wizard panel for an archive plan (source, destination, schedule, advanced) and
 * moves an ArchivePolicyEventModel between the tabs and the model. applyValue keeps the model and
 * pushes it into each tab, and buildValue has each tab write its fields back into the model it is
 * given. Validation first runs the source tab's asynchronous check, then checks the other three
 * tabs synchronously in order and brings the first failing tab forward. Before the schedule tab is
 * shown or checked, the destination tab writes into the model kept by applyValue, so applyValue
 * should run first.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ArchiveAdvanceTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ArchiveDestinationTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ArchiveScheduleTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ArchiveSourceTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;

public class ArchivePolicyTaskPanel extends TabPanelWithValidation implements HasAsyncValidateValue<ArchivePolicyEventModel>
{

	private ArchiveSourceTabItem sourceItem;
	private ArchiveDestinationTabItem destinationItem;
	private ArchiveScheduleTabItem scheduleItem;
	private ArchiveAdvanceTabItem advancedItem;
	/**
	 * Set only by applyValue and null until then; the schedule tab's before-show handler and
	 * validation copy destination values into it.
	 */
	private ArchivePolicyEventModel pageModel;

	public ArchivePolicyTaskPanel( WizardComponent comp)
	{
		sourceItem = new ArchiveSourceTabItem(comp);

		destinationItem = new ArchiveDestinationTabItem(comp);
		
		scheduleItem = new ArchiveScheduleTabItem(comp);
		scheduleItem.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler()
		{

			@Override
			public void onBeforeShow(BeforeShowEvent event)
			{
				// Copies the destination values into the page model before the schedule tab
				// appears, so the schedule setup sees the current destination; if applyValue has
				// not run yet, this passes null.
				destinationItem.buildValue(pageModel);
				scheduleItem.asbuScheduleBeforeShow();
			}
		});

		// Unlike the other three tabs, this one is built without the wizard component.
		advancedItem = new ArchiveAdvanceTabItem();

		// The order of these calls sets the tab order: source, destination, schedule, advanced.
		add(sourceItem, ComponentPolicyManagement.UISTRINGS.planSettingsSource());
		add(destinationItem, ComponentPolicyManagement.UISTRINGS.planSettingsDest());
		add(scheduleItem, ComponentPolicyManagement.UISTRINGS.planSettingsSchedule());
		add(advancedItem, ComponentPolicyManagement.UISTRINGS.planSettingsAdvanced());
		
	}
	@Override
	protected Object getEventModel()
	{
		return pageModel;
	}

	@Override
	public void buildValue(ArchivePolicyEventModel value)
	{
		sourceItem.buildValue(value);
		destinationItem.buildValue(value);
		scheduleItem.buildValue(value);
		advancedItem.buildValue(value);
	}

	@Override
	public void applyValue(ArchivePolicyEventModel value)
	{
		// Kept so that getEventModel and the copy from destination to schedule work on the same
		// object the tabs were filled from.
		pageModel = value;
		sourceItem.applyValue(value);
		destinationItem.applyValue(value);
		scheduleItem.applyValue(value);
		advancedItem.applyValue(value);
	
	}

	@Override
	public void validate(final AsyncCallback<Void> callback)
	{
		sourceItem.validate(new AsyncCallback<Void>()
		{

			@Override
			public void onSuccess(Void result)
			{
				if(validateUI())
				{
					callback.onSuccess(result);
				}else
				{
					// A null throwable marks a failed field check; validateUI has already brought
					// the failing tab forward.
					callback.onFailure(null);
				}
				
			}

			@Override
			public void onFailure(Throwable caught)
			{
				callback.onFailure(caught);
				// The caller is told about the failure before the source tab is shown.
				showTabItem(sourceItem);
			}

			// Checks the tabs in order and stops at the first failure, so only one tab is brought
			// forward.
			private boolean validateUI()
			{
				if (!destinationItem.validate())
				{
					showTabItem(destinationItem);
					return false;
				} else
				{
					// The destination values are written into pageModel before the schedule check,
					// so the schedule tab validates against the current destination.
					destinationItem.buildValue(pageModel);
				}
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
				return true;

			}
		});
		
	}

}
