/*
 * Holds the main copy-recovery-points settings panel inside a titled field set. At construction it
 * checks the plan's events and picks the Linux panel variant if any event is a Linux backup,
 * otherwise the standard panel. buildValue and applyValue are forwarded to the chosen panel.
 * validate is asynchronous, and the panel's outcome is relayed to the caller's callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.copyrecoverypoints;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanCopyRecoveryPointsTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.Component;

public class CopySettingsTabItem extends MyTabItem implements HasAsyncValidateValue<PlanCopyRecoveryPointsTaskModel> {

	/**
	 * Set once in the constructor. It may hold the Linux subclass.
	 */
	private CopyRecoveryPointsPanel copyRecoveryPointsPanel;

	private static UIConstants uiConstants = (UIConstants) GWT.create(UIConstants.class);

	public CopySettingsTabItem(CopyRecoveryPointsContext context) {
		add(createCopyRecoveryPointsPanel(context), PlanGuiUtil.createMainTabLayoutData3());
	}

	private Component createCopyRecoveryPointsPanel(CopyRecoveryPointsContext context) {
		copyRecoveryPointsPanel = getCopyRecoveryPointsPanel(context);
		copyRecoveryPointsPanel.ensureDebugId("17dbc663-a4aa-4db2-942a-dd3eb796521d");
		return PlanGuiUtil.wrapFieldSet3(copyRecoveryPointsPanel, uiConstants.planTaskCopyRecoveryPoints());
	}

	/**
	 * Example: events [LinuxBackUP, copy] give the Linux panel, and events [BackUP, copy] give the
	 * standard one.
	 */
	private CopyRecoveryPointsPanel getCopyRecoveryPointsPanel(CopyRecoveryPointsContext context) {
		boolean isForLinux = false;
		// The model is read only at construction, so the panel choice stays fixed for the tab's
		// life even if events change later.
		UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
		// A null model skips the scan and yields the standard panel.
		if (model != null) {
			// Checks every event in the plan, not only those before this step.
			for (EventModel event: model.getEvents()) {
				if(TaskType.LinuxBackUP == event.getEventType()) {
					isForLinux = true;
					break;
				}
			}
		}
	
		if (isForLinux) {
			return new CopyRecoveryPointsPanelForLinux(context);
		} else {
			return new CopyRecoveryPointsPanel(context);
		}
	}

	@Override
	public void buildValue(PlanCopyRecoveryPointsTaskModel value) {
		copyRecoveryPointsPanel.buildValue(value);
	}

	@Override
	public void applyValue(PlanCopyRecoveryPointsTaskModel value) {
		copyRecoveryPointsPanel.applyValue(value);
	}

	@Override
	public void validate(final AsyncCallback<Void> callback) {
		// Wraps the caller's callback, passing the panel's success result or failure cause through
		// unchanged.
		copyRecoveryPointsPanel.validate(new AsyncCallback<Void>() {

			@Override
			public void onSuccess(Void result) {
				callback.onSuccess(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				callback.onFailure(caught);
			}
		});
	}
}
