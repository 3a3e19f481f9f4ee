/*
 * Shows the backup task of a plan as source, destination, schedule and advanced tabs, and moves a
 * PolicyBackupEventModel in and out of them. The four tabs share one PlanBackupTaskContext.
 * applyValue stores the model and loads it into every tab, and buildValue writes every tab back.
 * validate walks the tabs in display order until one fails, then shows that tab. The isHBBU flag
 * is passed on only to the schedule and advanced tabs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupAdvancedTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupDestinationTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupScheduleTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupSourceTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.PlanBackupTaskContext;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.TabPanel;

public class PolicyBackupEventPanel extends TabPanelWithValidation implements HasAsyncValidateValue<PolicyBackupEventModel> {

    private BackupDestinationTabitem destinationItem;

    private BackupSourceTabitem<PolicyBackupEventModel> sourceItem;
    private BackupScheduleTabItem scheduleItem;
    private BackupAdvancedTabItem advanceItem;
    /**
     * Created once per panel and shared by all four tabs.
     */
    private PlanBackupTaskContext context;

    /**
     * Holds the model from the last applyValue call, which getEventModel returns; it is null
     * before then.
     */
    private PolicyBackupEventModel pageModel;

    public PolicyBackupEventPanel(boolean isHBBU, ScrollSupport parentContainer, WizardComponent comp) {
        TabPanel tab = this;
        this.context = new PlanBackupTaskContext();

        this.sourceItem = new BackupSourceTabitem<PolicyBackupEventModel>(context);
        tab.add(this.sourceItem, ComponentPolicyManagement.UISTRINGS.planSettingsSource());

        this.destinationItem = new BackupDestinationTabitem(context, comp);
        tab.add(this.destinationItem, ComponentPolicyManagement.UISTRINGS.planSettingsDest());

        this.scheduleItem = new BackupScheduleTabItem(context, isHBBU);
        tab.add(this.scheduleItem, ComponentPolicyManagement.UISTRINGS.planSettingsSchedule());

        advanceItem = new BackupAdvancedTabItem(context, isHBBU, parentContainer);
        advanceItem.showUseTransportableCheckboxLabel(false);
        tab.add(advanceItem, ComponentPolicyManagement.UISTRINGS.planSettingsAdvanced());

    }

    /**
     * Calls the three-argument constructor with isHBBU set to false.
     */
    public PolicyBackupEventPanel(ScrollSupport parentContainer, WizardComponent comp) {
        this(false, parentContainer, comp);
    }

    public BackupSourceTabitem<PolicyBackupEventModel> getBackupSourceTabitem() {
        return this.sourceItem;
    }

    /**
     * Replaces only the field that buildValue, applyValue and validate use. The tab shown in the
     * panel stays the one the constructor added.
     */
    public void setBackupSourceTabitem(BackupSourceTabitem<PolicyBackupEventModel> tabitem) {
        this.sourceItem = tabitem;
    }

    public BackupAdvancedTabItem getAdvanceItem() {
        return advanceItem;
    }

    /**
     * As with setBackupSourceTabitem, only the field changes, not the tab shown in the panel.
     */
    public void setAdvanceItem(BackupAdvancedTabItem advanceItem) {
        this.advanceItem = advanceItem;
    }

    @Override
    public void buildValue(PolicyBackupEventModel value) {
        this.sourceItem.buildValue(value);
        this.destinationItem.buildValue(value);
        this.scheduleItem.buildValue(value);
        this.advanceItem.buildValue(value);
    }

    @Override
    public void applyValue(PolicyBackupEventModel value) {
        this.pageModel = value;
        this.sourceItem.applyValue(value);
        this.destinationItem.applyValue(value);
        this.scheduleItem.applyValue(value);
        this.advanceItem.applyValue(value);
    }

    @Override
    public void validate(final AsyncCallback<Void> callback) {
        // Source is checked synchronously first. When it fails, the destination's asynchronous
        // check never starts and the caller gets a null throwable.
        if (!sourceItem.validate()) {
            showTabItem(this.sourceItem);
            callback.onFailure(null);
        } else {
            this.destinationItem.validate(new AsyncCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // Schedule and advanced checks run only after the destination succeeds. If
                    // either fails, the caller gets a null throwable.
                    if (validateUI())
                        callback.onSuccess(result);
                    else
                        callback.onFailure(null);
                }

                @Override
                public void onFailure(Throwable caught) {
                    // The destination's throwable is passed on unchanged before its tab is shown.
                    callback.onFailure(caught);
                    showTabItem(destinationItem);
                }

                // Stops at the first failing tab, so when both schedule and advanced are invalid
                // only the schedule tab is shown.
                private boolean validateUI() {
                    if (!scheduleItem.validate()) {
                        showTabItem(scheduleItem);
                        return false;
                    }
                    if (!advanceItem.validate()) {
                        showTabItem(advanceItem);
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    @Override
    protected Object getEventModel() {
        return this.pageModel;
    }

    public BackupDestinationTabitem getDestinationItem() {
        return this.destinationItem;
    }
}
