/*
 * Builds the job alert section of the backup plan wizard as a column of email alert checkboxes and
 * maps them to and from the plan's backup event model. The constructor creates every checkbox,
 * adds some rows only for non-Linux nodes, and subscribes to recovery point check changes and,
 * when a task context is given, to destination changes; those callbacks show or hide the
 * host-based rows. applyValue fills the boxes from the model's BackupEmail settings, and
 * buildValue writes them back, also copying six flags into the RPS alert settings when the
 * destination is an RPS.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupEmail;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.RecoveryPointCheckChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.RecoveryPointCheckChangeHandler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class JobAlertPanel extends MyVerticalLayoutContainer implements HasValidateValue<PolicyBackupEventModel>,
        RecoveryPointCheckChangeHandler {

    private CheckBox enableEmailOnMissedJob;
    private CheckBox enableEmail;
    private CheckBox enableEmailOnSuccess;
    private CheckBox enableEmailOnMergeFailure;
    private CheckBox enableEmailOnMergeSuccess;
    private CheckBox enableEmailOnHBBURecoveryPointCheckFailure;
    /**
     * The row around the recovery point checkbox, not the checkbox itself, is shown or hidden.
     */
    private Component enableEmailOnHBBURecoveryPointCheckFailureContainer;
    private CheckBox enableEmailOnHBBUHyperviorNotReach;
    private CheckBox enableEmailOnHBBUMergeSkip;
    private Component enableEmailOnHBBUHyperviorNotReachContainer;
    private Component enableEmailOnHBBUMergeSkipContainer;
    /**
     * Fixed at construction; it picks the HBBU box labels and decides whether the host-based rows
     * may be shown at all.
     */
    private boolean isHBBU = false;
    /**
     * Set from the context at construction and refreshed by the destination-change command;
     * buildValue reads it to decide whether the RPS settings are written too.
     */
    private boolean isRpsDestination = false;
    /**
     * The text of this label and the next is set only by the destination-change command.
     */
    private Label enableEmailLabel = Gxt3Factory.createText("");
    private Label enableEmailOnSuccessLabel = Gxt3Factory.createText("");

    /**
     * context may be null, in which case the destination counts as non-RPS and no destination
     * listener is registered. isLinuxNode only keeps the first three checkboxes out of the layout;
     * they are still created, so buildValue and applyValue can read them without null checks.
     */
    public JobAlertPanel(final PlanBackupTaskContext context, boolean _isHBBU, boolean isLinuxNode) {
        isHBBU = _isHBBU;
        isRpsDestination = context != null && context.isToRps();
        enableEmailOnMissedJob = new CheckBox();
        enableEmailOnMissedJob.ensureDebugId("221fba6b-d12e-428b-93a9-cb3eedbe58c4");
        enableEmailOnMissedJob.setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnMissedJobs());
        enableEmailOnMissedJob.getElement().getStyle().setFloat(Style.Float.NONE);
        enableEmailOnMissedJob.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
        if(!isLinuxNode){
            // Only this first row carries the section title; each later row passes a single space
            // in its place.
            add(PlanGuiUtil.createFormLayout3(UIContext.Constants.backupJobAlerts(), enableEmailOnMissedJob),
                    PlanGuiUtil.createLineLayoutData3());
        }
        
        enableEmail = new CheckBox();
        enableEmail.ensureDebugId("22418f26-5050-4cf3-b51f-814c35e69f55");
        enableEmail.getElement().getStyle().setFloat(Style.Float.NONE);
        enableEmailLabel.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
        if (isHBBU) {
            enableEmail.setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnHBBUFailure());
        } else {
            enableEmail.setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmail());
        }
        if(!isLinuxNode){
            add(PlanGuiUtil.createFormLayout3(" ", enableEmail), PlanGuiUtil.createLineLayoutData3());
        }

        enableEmailOnSuccess = new CheckBox();
        enableEmailOnSuccess.ensureDebugId("60b00c92-d5fe-43ab-984f-999df29da3fe");
        enableEmailOnSuccess.getElement().getStyle().setFloat(Style.Float.NONE);
        enableEmailOnSuccessLabel.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
        if (isHBBU) {
            enableEmailOnSuccess.setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnHBBUSuccess());
        } else {
            enableEmailOnSuccess.setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnSuccess());
        }
        if(!isLinuxNode){
            add(PlanGuiUtil.createFormLayout3(" ", enableEmailOnSuccess), PlanGuiUtil.createLineLayoutData3());
        }

        enableEmailOnMergeFailure = new CheckBox();
        enableEmailOnMergeFailure.ensureDebugId("57CC563B-94AE-4729-8847-E50F302BC84D");
        enableEmailOnMergeFailure.setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnMergeFailure());
        enableEmailOnMergeFailure.getElement().getStyle().setFloat(Style.Float.NONE);
        enableEmailOnMergeFailure.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
        // The merge rows are added for every node type, Linux included.
        add(PlanGuiUtil.createFormLayout3(" ", enableEmailOnMergeFailure), PlanGuiUtil.createLineLayoutData3());

        enableEmailOnMergeSuccess = new CheckBox();
        enableEmailOnMergeSuccess.ensureDebugId("59C2351D-60DB-4889-B610-6CDEB2B34663");
        enableEmailOnMergeSuccess.setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnMergeSuccess());
        enableEmailOnMergeSuccess.getElement().getStyle().setFloat(Style.Float.NONE);
        enableEmailOnMergeSuccess.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
        add(PlanGuiUtil.createFormLayout3(" ", enableEmailOnMergeSuccess), PlanGuiUtil.createLineLayoutData3());

        enableEmailOnHBBURecoveryPointCheckFailure = new CheckBox();
        enableEmailOnHBBURecoveryPointCheckFailure.ensureDebugId("cfb996c6-aafe-4dce-aa0c-c8d2b7ae9f1f");
        enableEmailOnHBBURecoveryPointCheckFailure
                .setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnHBBURecoveryPointCheckFailure());
        enableEmailOnHBBURecoveryPointCheckFailure.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
        enableEmailOnHBBURecoveryPointCheckFailureContainer = PlanGuiUtil.createFormLayout3(" ",
                enableEmailOnHBBURecoveryPointCheckFailure);
        add(enableEmailOnHBBURecoveryPointCheckFailureContainer, PlanGuiUtil.createLineLayoutData3());
        // Starts unchecked, so the flag stays off unless a model is applied or the user ticks it.
        enableEmailOnHBBURecoveryPointCheckFailure.setValue(false);
        // Example: an HBBU plan on a non-Linux node shows the row; a Linux node or a non-HBBU plan
        // hides it until onRecoveryPointCheckChange decides again.
        if (isHBBU && !isLinuxNode) {
            enableEmailOnHBBURecoveryPointCheckFailureContainer.show();
        } else {
            enableEmailOnHBBURecoveryPointCheckFailureContainer.hide();
        }

        // Registration happens before the later rows exist; this is harmless because the handler
        // touches only the recovery point row, which is already built.
        PlanManager.getInstance().registerRecoveryPointCheckChangeEventHandler(this);

        enableEmailOnHBBUMergeSkip = new CheckBox();
        enableEmailOnHBBUMergeSkip.ensureDebugId("eca03651-95fe-4390-9ce4-f0157729a008");
        enableEmailOnHBBUMergeSkip.setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnHBBUMergeSkip());
        enableEmailOnHBBUMergeSkip.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
        enableEmailOnHBBUMergeSkipContainer = PlanGuiUtil.createFormLayout3(" ", enableEmailOnHBBUMergeSkip);
        // These two host-based rows are added without being hidden; only the destination-change
        // command shows or hides them.
        add(enableEmailOnHBBUMergeSkipContainer, PlanGuiUtil.createLineLayoutData3());

        enableEmailOnHBBUHyperviorNotReach = new CheckBox();
        enableEmailOnHBBUHyperviorNotReach.ensureDebugId("ae2618d8-7b28-4b16-815b-be2336bdab1f");
        enableEmailOnHBBUHyperviorNotReach
                .setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnHBBUHyperviorNotReach());
        enableEmailOnHBBUHyperviorNotReach.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
        enableEmailOnHBBUHyperviorNotReachContainer = PlanGuiUtil.createFormLayout3(" ",
                enableEmailOnHBBUHyperviorNotReach);
        add(enableEmailOnHBBUHyperviorNotReachContainer, PlanGuiUtil.createLineLayoutData3());

        if (context != null) {
            // Runs when the plan's destination changes and re-reads isToRps, so buildValue writes
            // RPS settings only for the current destination.
            context.onDestinationChange(new Command() {
                @Override
                public void execute() {
                    JobAlertPanel.this.isRpsDestination = context.isToRps();

                    if (JobAlertPanel.this.isRpsDestination) {
                        JobAlertPanel.this.enableEmailLabel
                                .setText(UIContext.Constants.preferencesRpsCheckboxEnableEmail());
                        JobAlertPanel.this.enableEmailOnSuccessLabel
                                .setText(UIContext.Constants.preferencesRpsCheckboxEnableEmailOnSuccess());
                        // For HBBU the generic RPS texts set just above are overwritten with the
                        // HBBU-specific ones.
                        if (JobAlertPanel.this.isHBBU) {
                            // label will display depends on the isHBBU flag
                            JobAlertPanel.this.enableEmailLabel
                                    .setText(UIContext.Constants.preferencesRPSCheckboxEnableEmailOnHBBUFailure());
                            JobAlertPanel.this.enableEmailOnSuccessLabel
                                    .setText(UIContext.Constants.preferencesRPSCheckboxEnableEmailOnHBBUSuccess());
                        }
                        // With an RPS destination both host-based rows are hidden whether or not
                        // the plan is HBBU; their checked state is left as is and still reaches
                        // buildValue.
                        JobAlertPanel.this.enableEmailOnHBBUMergeSkipContainer.hide();
                        JobAlertPanel.this.enableEmailOnHBBUHyperviorNotReachContainer.hide();
                    } else {
                        JobAlertPanel.this.enableEmailLabel.setText(UIContext.Constants.preferencesCheckboxEnableEmail());
                        JobAlertPanel.this.enableEmailOnSuccessLabel
                                .setText(UIContext.Constants.preferencesCheckboxEnableEmailOnSuccess());
                        if (JobAlertPanel.this.isHBBU) {
                            // label will display depends on the isHBBU flag
                            JobAlertPanel.this.enableEmailLabel
                                    .setText(UIContext.Constants.preferencesCheckboxEnableEmailOnHBBUFailure());
                            JobAlertPanel.this.enableEmailOnSuccessLabel
                                    .setText(UIContext.Constants.preferencesCheckboxEnableEmailOnHBBUSuccess());
                            // Only a non-RPS HBBU plan shows the merge-skip and hypervisor rows.
                            JobAlertPanel.this.enableEmailOnHBBUMergeSkipContainer.show();
                            JobAlertPanel.this.enableEmailOnHBBUHyperviorNotReachContainer.show();
                        } else {
                            JobAlertPanel.this.enableEmailOnHBBUMergeSkipContainer.hide();
                            JobAlertPanel.this.enableEmailOnHBBUHyperviorNotReachContainer.hide();
                        }
                    }
                }
            });
        }
    }

    /**
     * Every flag is ANDed with isEnabled(), so a disabled panel saves all alerts as off whatever
     * is ticked. Checkboxes that are hidden or were never laid out still contribute their current
     * values.
     */
    @Override
    public void buildValue(PolicyBackupEventModel value) {
        BackupEmail emailValue = value.getPreferenceConfiguration().getEmailAlerts();
        emailValue.setEnableEmailOnMissedJob(isEnabled() && enableEmailOnMissedJob.getValue());
        emailValue.setEnableEmail(isEnabled() && enableEmail.getValue());
        emailValue.setEnableEmailOnSuccess(isEnabled() && enableEmailOnSuccess.getValue());
        emailValue.setEnableEmailOnMergeFailure(isEnabled() && enableEmailOnMergeFailure.getValue());
        emailValue.setEnableEmailOnMergeSuccess(isEnabled() && enableEmailOnMergeSuccess.getValue());
        emailValue.setEnableEmailOnRecoveryPointCheckFailure(isEnabled()
                && enableEmailOnHBBURecoveryPointCheckFailure.getValue());
        // The hypervisor-unreachable box maps to the host-not-found flag, and the merge-skip box
        // maps to the job-queue flag.
        emailValue.setEnableEmailOnHostNotFound(isEnabled() && enableEmailOnHBBUHyperviorNotReach.getValue());
        emailValue.setEnableEmailOnJobQueue(isEnabled() && enableEmailOnHBBUMergeSkip.getValue());

        // For an RPS destination the first six flags are mirrored into the RPS alert settings;
        // host-not-found and job-queue go only to BackupEmail. Example: RPS destination, panel
        // enabled, only merge failure ticked gives merge failure true in both objects and every
        // other flag false.
        if (isRpsDestination) {
            RpsEmailAlertSettings rpsEmailValue = value.getRpsEmailAlertSettings();
            rpsEmailValue.setEnableEmailOnMissedJob(isEnabled() && enableEmailOnMissedJob.getValue());
            rpsEmailValue.setEnableEmail(isEnabled() && enableEmail.getValue());
            rpsEmailValue.setEnableEmailOnSuccess(isEnabled() && enableEmailOnSuccess.getValue());
            rpsEmailValue.setEnableEmailOnMergeFailure(isEnabled() && enableEmailOnMergeFailure.getValue());
            rpsEmailValue.setEnableEmailOnMergeSuccess(isEnabled() && enableEmailOnMergeSuccess.getValue());
            rpsEmailValue.setEnableEmailOnRecoveryPointCheckFailure(isEnabled()
                    && enableEmailOnHBBURecoveryPointCheckFailure.getValue());
        }
    }

    /**
     * Reads only the BackupEmail settings, never the RPS settings, so an RPS plan is restored from
     * the copy buildValue also wrote to BackupEmail. A disabled panel clears every box instead.
     */
    @Override
    public void applyValue(PolicyBackupEventModel value) {
        BackupEmail emailValue = value.getPreferenceConfiguration().getEmailAlerts();
        enableEmailOnMissedJob.setValue(isEnabled() && emailValue.isEnableEmailOnMissedJob());
        enableEmail.setValue(isEnabled() && emailValue.isEnableEmail());
        enableEmailOnSuccess.setValue(isEnabled() && emailValue.isEnableEmailOnSuccess());
        enableEmailOnMergeFailure.setValue(isEnabled() && emailValue.isEnableEmailOnMergeFailure());
        enableEmailOnMergeSuccess.setValue(isEnabled() && emailValue.isEnableEmailOnMergeSuccess());
        enableEmailOnHBBURecoveryPointCheckFailure.setValue(isEnabled()
                && emailValue.isEnableEmailOnRecoveryPointCheckFailure());
        enableEmailOnHBBUHyperviorNotReach.setValue(isEnabled() && emailValue.isEnableEmailOnHostNotFound());
        enableEmailOnHBBUMergeSkip.setValue(isEnabled() && emailValue.isEnableEmailOnJobQueue());
    }

    /**
     * No combination of boxes is rejected; this panel always passes validation.
     */
    @Override
    public boolean validate() {
        return true;
    }

    /**
     * The row is shown only for an HBBU plan whose event reports the check enabled; otherwise it
     * is hidden and its box cleared, so buildValue cannot save a failure alert for a check that is
     * no longer visible.
     */
    @Override
    public void onRecoveryPointCheckChange(RecoveryPointCheckChangeEvent event) {
        if (this.isHBBU && event.isRecoveryPointChecked()) {
            enableEmailOnHBBURecoveryPointCheckFailureContainer.show();
        } else {
            enableEmailOnHBBURecoveryPointCheckFailureContainer.hide();
            enableEmailOnHBBURecoveryPointCheckFailure.setValue(false);
        }
    }
}
