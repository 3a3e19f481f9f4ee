/*
 * Shows the copy-recovery-points task of a plan as three tabs (source, copy settings, schedule)
 * and moves a PlanCopyRecoveryPointsTaskModel in and out of them. applyValue keeps the model and
 * loads it into the copy settings and schedule tabs. buildValue writes those two tabs back into a
 * model. validate checks copy settings asynchronously and checks the schedule only after that
 * succeeds. getEventModel returns the last model given to applyValue, so it is null until
 * applyValue has run.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.PlanTaskComp;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanCopyRecoveryPointsTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.copyrecoverypoints.CopyRecoveryPointsContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.copyrecoverypoints.CopyRecoveryPointsScheduleTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.copyrecoverypoints.CopyRecoveryPointsSourceTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.copyrecoverypoints.CopySettingsTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class PlanCopyRecoveryPointsTaskPanel extends TabPanelWithValidation implements HasAsyncValidateValue<PlanCopyRecoveryPointsTaskModel> {

    private CopyRecoveryPointsSourceTabItem sourceTabItem;
    private CopySettingsTabItem copySettingsTabItem;
    private CopyRecoveryPointsScheduleTabItem scheduleTabItem;

    public PlanCopyRecoveryPointsTaskPanel(final PlanTaskComp planTaskComp) {
        // The copy settings tab gets a context built from the plan task component. The source tab
        // takes the component directly, and the schedule tab takes neither.
        CopyRecoveryPointsContext context = new CopyRecoveryPointsContext(planTaskComp);
        sourceTabItem = new CopyRecoveryPointsSourceTabItem(planTaskComp);
        copySettingsTabItem = new CopySettingsTabItem(context);
        scheduleTabItem = new CopyRecoveryPointsScheduleTabItem();

        this.add(this.sourceTabItem, ComponentPolicyManagement.UISTRINGS.planSettingsSource());
        this.add(this.copySettingsTabItem, ComponentPolicyManagement.UISTRINGS.planCopySettings());
        this.add(this.scheduleTabItem, ComponentPolicyManagement.UISTRINGS.planSettingsSchedule());
    }

    @Override
    public void validate(final AsyncCallback<Void> callback) {
        // Copy settings are checked first and asynchronously. The schedule's synchronous check
        // runs only from the success callback, so the caller hears one outcome and only the
        // failing tab is brought forward.
        this.copySettingsTabItem.validate(new AsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                if (!scheduleTabItem.validate()) {
                    // A schedule failure has no throwable to pass on, so the caller gets null and
                    // the schedule tab is shown.
                    callback.onFailure(null);
                    showTabItem(scheduleTabItem);
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                // The error from copy settings is passed to the caller as is, and then that tab is
                // shown.
                callback.onFailure(caught);
                showTabItem(copySettingsTabItem);
            }
        });
    }

    @Override
    protected Object getEventModel() {
        return this.value;
    }

    /**
     * Holds the last model given to applyValue, which getEventModel returns.
     */
    private PlanCopyRecoveryPointsTaskModel value;

    @Override
    public void buildValue(PlanCopyRecoveryPointsTaskModel value) {
        this.copySettingsTabItem.buildValue(value);
        this.scheduleTabItem.buildValue(value);
    }

    @Override
    public void applyValue(PlanCopyRecoveryPointsTaskModel value) {
        this.value = value;
        this.copySettingsTabItem.applyValue(value);
        this.scheduleTabItem.applyValue(value);
    }
}
