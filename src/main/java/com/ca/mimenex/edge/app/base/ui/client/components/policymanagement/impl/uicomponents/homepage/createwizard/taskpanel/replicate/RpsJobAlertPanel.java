/*
 * Edits the five RPS email alert flags of a replication plan. The constructor stacks one checkbox
 * per flag under a single alert heading. applyValue copies the flags from the policy's
 * RpsEmailAlertSettings into the boxes, and buildValue writes the box states back into that same
 * settings object. Both directions AND each flag with the panel's enabled state, so a disabled
 * panel reads and writes all five flags as false. The policy must already hold RPS settings with
 * an email alert settings object, because both methods dereference them without checks.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.dom.client.Style.WhiteSpace;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class RpsJobAlertPanel extends MyVerticalLayoutContainer implements HasValidateValue<RPSPolicy>{

    /**
     * Built at declaration rather than in the constructor; it is the first row and the only one
     * that carries the section heading.
     */
    private CheckBox enableEmailOnMissedJob = new CheckBox();
    private CheckBox enableEmail;
    private CheckBox enableEmailOnSuccess;
    private CheckBox enableEmailOnMergeFailure;
    private CheckBox enableEmailOnMergeSuccess;
    
    public RpsJobAlertPanel(){
        enableEmailOnMissedJob.ensureDebugId("221fba6b-d12e-428b-93a9-cb3eedbe58c4");
        enableEmailOnMissedJob.setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnMissedJobs());
        // Normal white-space lets a long localized label wrap inside the form column instead of
        // staying on one line.
        enableEmailOnMissedJob.getElement().getStyle().setWhiteSpace(WhiteSpace.NORMAL);
        add(PlanGuiUtil.createFormLayout3(UIContext.Constants.backupJobAlerts(), enableEmailOnMissedJob), PlanGuiUtil.createLineLayoutData3());        
        
        enableEmail = new CheckBox();
        enableEmail.ensureDebugId("22418f26-5050-4cf3-b51f-814c35e69f55");
        enableEmail.setBoxLabel(UIContext.Constants.rpsAlertCheckboxEnableEmailOnFailed());
        enableEmail.getElement().getStyle().setWhiteSpace(WhiteSpace.NORMAL);
        // The empty label keeps this row aligned under the heading row without repeating the
        // heading text.
        add(PlanGuiUtil.createFormLayout3("", enableEmail), PlanGuiUtil.createLineLayoutData3());
        
        enableEmailOnSuccess = new CheckBox();
        enableEmailOnSuccess.ensureDebugId("60b00c92-d5fe-43ab-984f-999df29da3fe");
        enableEmailOnSuccess.setBoxLabel(UIContext.Constants.rpsAlertCheckboxEnableEmailOnSuccess());
        enableEmailOnSuccess.getElement().getStyle().setWhiteSpace(WhiteSpace.NORMAL);
        add(PlanGuiUtil.createFormLayout3("", enableEmailOnSuccess), PlanGuiUtil.createLineLayoutData3());
        
        enableEmailOnMergeFailure = new CheckBox();
        enableEmailOnMergeFailure.ensureDebugId("57CC563B-94AE-4729-8847-E50F302BC84D");
        enableEmailOnMergeFailure.setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnMergeFailure());
        enableEmailOnMergeFailure.getElement().getStyle().setWhiteSpace(WhiteSpace.NORMAL);
        add(PlanGuiUtil.createFormLayout3("", enableEmailOnMergeFailure), PlanGuiUtil.createLineLayoutData3());

        enableEmailOnMergeSuccess = new CheckBox();
        enableEmailOnMergeSuccess.ensureDebugId("59C2351D-60DB-4889-B610-6CDEB2B34663");
        enableEmailOnMergeSuccess.setBoxLabel(UIContext.Constants.preferencesCheckboxEnableEmailOnMergeSuccess());
        enableEmailOnMergeSuccess.getElement().getStyle().setWhiteSpace(WhiteSpace.NORMAL);
        add(PlanGuiUtil.createFormLayout3("", enableEmailOnMergeSuccess), PlanGuiUtil.createLineLayoutData3());
    }

    @Override
    public void buildValue(RPSPolicy value) {
        // Writes into the settings object held by the policy, so the caller sees the change
        // through the same RPSPolicy. Example: if the panel is disabled and the missed-job box is
        // ticked, false is written for that flag.
        RpsEmailAlertSettings rpsEmailAlertSettings = value.getRpsSettings().getRpsEmailAlertSettings();
        rpsEmailAlertSettings.setEnableEmailOnMissedJob(isEnabled() && enableEmailOnMissedJob.getValue());
        rpsEmailAlertSettings.setEnableEmail(isEnabled() && enableEmail.getValue());
        rpsEmailAlertSettings.setEnableEmailOnSuccess(isEnabled() && enableEmailOnSuccess.getValue());
        rpsEmailAlertSettings.setEnableEmailOnMergeFailure(isEnabled() && enableEmailOnMergeFailure.getValue());
        rpsEmailAlertSettings.setEnableEmailOnMergeSuccess(isEnabled() && enableEmailOnMergeSuccess.getValue());
    }

    @Override
    public void applyValue(RPSPolicy value) {
        RpsEmailAlertSettings rpsEmailAlertSettings = value.getRpsSettings().getRpsEmailAlertSettings();

        // A disabled panel shows every box unticked whatever the stored flags say, which matches
        // what buildValue would write back.
        enableEmailOnMissedJob.setValue(isEnabled() && rpsEmailAlertSettings.isEnableEmailOnMissedJob());
        enableEmail.setValue(isEnabled() && rpsEmailAlertSettings.isEnableEmail());        
        enableEmailOnSuccess.setValue(isEnabled() && rpsEmailAlertSettings.isEnableEmailOnSuccess());
        enableEmailOnMergeFailure.setValue(isEnabled() && rpsEmailAlertSettings.isEnableEmailOnMergeFailure());
        enableEmailOnMergeSuccess.setValue(isEnabled() && rpsEmailAlertSettings.isEnableEmailOnMergeSuccess());
    }

    @Override
    public boolean validate() {
        // Any combination of ticked boxes is accepted, so this always returns true.
        return true;
    }

  
}
