/*
 * Edits the before-job command, after-job command and run-as credentials kept in the object
 * returned by an ArchivePolicyEventModel's getArchiveJobAdvance(). The constructor creates every
 * widget and stacks four labelled rows: before command, after command, username, password.
 * applyValue copies the model into the widgets and then sets which controls are enabled from the
 * checkboxes, while buildValue reads the widgets back into the same model object. Checkbox change
 * handlers enable or disable the dependent controls as boxes are ticked, and validate checks only
 * the exit-code field.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.BeforeAfterJobOption;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.HashSet;
import java.util.Set;

public class CommandPanel extends MyVerticalLayoutContainer implements HasValidateValue<ArchivePolicyEventModel> {

    /**
     * Each widget is created once in the constructor and kept, so the layout, the change handlers,
     * buildValue and applyValue all work on the same instances.
     */
    private CheckBox beforeJobCheckBox;
    private TextField beforeCommandField;
    private CheckBox onExitCodeCheckBox;
    private IntegerField onExitCodeField;
    private Radio runJob;
    private Radio failJob;
    private Radio runPostCommands;
    /**
     * Keeps runJob, failJob and runPostCommands mutually exclusive; its selected radio decides the
     * before-job option that buildValue writes.
     */
    private ToggleGroup jobToggleGroup;
    private CheckBox afterJobCheckBox;
    private TextField afterCommandField;
    private CheckBox jobFail;
    private CheckBox jobIncomplete;
    private CheckBox jobComplete;
    private TextField usernameField;
    private PasswordField passwordField;
    private MyVerticalLayoutContainer settingContainer;

    public CommandPanel() {
        this.beforeJobCheckBox = new CheckBox();
        this.beforeCommandField = Gxt3Factory.createTextField();
        this.onExitCodeCheckBox = new CheckBox();
        this.onExitCodeField = Gxt3Factory.createIntegerField();
        this.runJob = Gxt3Factory.createRadio();
        this.failJob = Gxt3Factory.createRadio();
        this.runPostCommands = Gxt3Factory.createRadio();
        this.jobToggleGroup = new ToggleGroup();
        this.afterJobCheckBox = new CheckBox();
        this.afterCommandField = Gxt3Factory.createTextField();
        this.jobFail = new CheckBox();
        this.jobIncomplete = new CheckBox();
        this.jobComplete = new CheckBox();
        this.usernameField = Gxt3Factory.createTextField();
        this.passwordField = Gxt3Factory.createPasswordField();
        this.settingContainer = new MyVerticalLayoutContainer();

        // Rows are added to this panel itself, top to bottom in the order below.
        MyVerticalLayoutContainer commandContainer = this;
        commandContainer.add(createBeforeCommand(), PlanGuiUtil.createLineLayoutData3());
        commandContainer.add(createAfterCommand(), PlanGuiUtil.createLineLayoutData3());
        commandContainer.add(createUsername(), PlanGuiUtil.createLineLayoutData3());
        commandContainer.add(createPassword(), PlanGuiUtil.createLineLayoutData3());
    }

    private IsWidget createUsername() {
        MyVerticalLayoutContainer usernameContainer = new MyVerticalLayoutContainer();
        HorizontalPanel usernameHContainer = new HorizontalPanel();
        // The field sits in its own HorizontalPanel inside a vertical container with a 5 px bottom
        // margin, the same wrapping used for the command rows.
        usernameHContainer.add(this.usernameField);
        usernameContainer.add(usernameHContainer, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 0, 5, 0)));
        return PlanGuiUtil.createFormLayout3(PlanManager.uiConstants.usernameCommands(), usernameContainer);
    }

    private IsWidget createPassword() {
        MyVerticalLayoutContainer passwordContainer = new MyVerticalLayoutContainer();
        HorizontalPanel passwordHContainer = new HorizontalPanel();
        passwordHContainer.add(this.passwordField);
        passwordContainer.add(passwordHContainer, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 0, 5, 0)));
        return PlanGuiUtil.createFormLayout3(PlanManager.uiConstants.passwordCommands(), passwordContainer);
    }

    private IsWidget createBeforeCommand() {
        MyVerticalLayoutContainer commandContainer = new MyVerticalLayoutContainer();

        MyVerticalLayoutContainer beforeJobContainer = new MyVerticalLayoutContainer();
        HorizontalPanel beforeJobHContainer = new HorizontalPanel();
        beforeJobHContainer.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        beforeJobHContainer.add(this.beforeJobCheckBox);
        this.beforeCommandField.setWidth(300);
        beforeJobHContainer.add(this.beforeCommandField);
        beforeJobContainer.add(beforeJobHContainer, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 0, 5, 0)));
        commandContainer.add(beforeJobContainer);

        HBoxLayoutContainer onExitCodeContainer = new HBoxLayoutContainer();
        HorizontalPanel settingHContainer = new HorizontalPanel();
        settingHContainer.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        this.onExitCodeCheckBox.setBoxLabel(PlanManager.uiConstants.onExitCode());
        settingHContainer.add(this.onExitCodeCheckBox);
        this.onExitCodeField.setWidth(50);
        // The exit-code field gets its own HBox so it can carry a 20 px right margin before the
        // radios that follow.
        onExitCodeContainer.add(this.onExitCodeField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 20, 0, 0)));
        settingHContainer.add(onExitCodeContainer);
        this.runJob.setBoxLabel(PlanManager.uiConstants.runJob());
        this.jobToggleGroup.add(this.runJob);
        this.failJob.setBoxLabel(PlanManager.uiConstants.failJob());
        this.jobToggleGroup.add(this.failJob);
        this.runPostCommands.setBoxLabel(PlanManager.uiConstants.runPostCommands());
        this.jobToggleGroup.add(this.runPostCommands);
        // runJob is the starting selection, so a fresh panel yields RUN_JOB from buildValue unless
        // the user or applyValue picks another radio.
        this.jobToggleGroup.setValue(this.runJob);
        // All three outcome radios are placed on screen beside the exit-code field.
        settingHContainer.add(this.runJob);
        settingHContainer.add(this.failJob);
        settingHContainer.add(this.runPostCommands);
        commandContainer.add(settingHContainer, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 0, 5, 0)));

        // Handlers only change which controls are enabled; they never change any widget's value.
        this.beforeJobCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                beforeJobChangeBoxChanged(event.getValue());
            }
        });

        this.onExitCodeCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                onExitCodeCheckBoxChanged(event.getValue());
            }
        });
        return PlanGuiUtil.createFormLayout3(PlanManager.uiConstants.beforeJob(), commandContainer);
    }

    private IsWidget createAfterCommand() {
        MyVerticalLayoutContainer commandContainer = new MyVerticalLayoutContainer();
        MyVerticalLayoutContainer afterJobContainer = new MyVerticalLayoutContainer();
        HorizontalPanel afterJobHContainer = new HorizontalPanel();
        afterJobHContainer.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        afterJobHContainer.add(this.afterJobCheckBox);
        this.afterCommandField.setWidth(300);
        afterJobHContainer.add(this.afterCommandField);
        afterJobContainer.add(afterJobHContainer, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 0, 5, 0)));
        commandContainer.add(afterJobContainer);
        HorizontalPanel afterSettingHContainer = new HorizontalPanel();
        afterSettingHContainer.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        // The label introduces the three checkboxes; in buildValue jobFail, jobIncomplete and
        // jobComplete map to DISABLE_POSTCMD_ON_JOB_FAIL, DISABLE_POSTCMD_ON_JOB_INCOMPLETE and
        // DISABLE_POSTCMD_ON_JOB_COMPLETE.
        afterSettingHContainer.add(new Label(PlanManager.uiConstants.doNotRunCommands()));
        this.jobFail.setBoxLabel(PlanManager.uiConstants.runJobFailed());
        afterSettingHContainer.add(this.jobFail);
        this.jobIncomplete.setBoxLabel(PlanManager.uiConstants.runJobIncompleted());
        afterSettingHContainer.add(this.jobIncomplete);
        this.jobComplete.setBoxLabel(PlanManager.uiConstants.runJobCompleted());
        afterSettingHContainer.add(this.jobComplete);
        commandContainer.add(afterSettingHContainer, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 0, 5, 0)));
        this.afterJobCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                afterJobCheckBoxChanged(event.getValue());
            }
        });
        return PlanGuiUtil.createFormLayout3(PlanManager.uiConstants.afterJob(), commandContainer);
    }

    /**
     * Toggles only the before command field and the exit-code checkbox; the exit-code field and
     * its radios are left as they are, since this does not call onExitCodeCheckBoxChanged.
     */
    private void beforeJobChangeBoxChanged(Boolean flag) {
        this.beforeCommandField.setEnabled(flag);
        this.onExitCodeCheckBox.setEnabled(flag);
    }

    /**
     * Enables or disables the exit-code field and all three outcome radios together.
     */
    private void onExitCodeCheckBoxChanged(Boolean flag) {
        this.onExitCodeField.setEnabled(flag);
        this.runJob.setEnabled(flag);
        this.failJob.setEnabled(flag);
        this.runPostCommands.setEnabled(flag);
    }

    /**
     * Enables or disables the after command field and the three outcome checkboxes together.
     */
    private void afterJobCheckBoxChanged(Boolean flag) {
        this.afterCommandField.setEnabled(flag);
        this.jobFail.setEnabled(flag);
        this.jobIncomplete.setEnabled(flag);
        this.jobComplete.setEnabled(flag);
    }

    @Override
    public void buildValue(ArchivePolicyEventModel value) {
        value.getArchiveJobAdvance().setEnableBeforeJob(beforeJobCheckBox.getValue());
        value.getArchiveJobAdvance().setBeforeJobCommand(beforeCommandField.getValue());
        value.getArchiveJobAdvance().setOnExitCode(onExitCodeCheckBox.getValue());
        // An empty exit-code field leaves whatever exit code the model already held; a value such
        // as 3 is widened to 3L.
        if (onExitCodeField.getValue() != null) {
            value.getArchiveJobAdvance().setExitCode(Long.valueOf(onExitCodeField.getValue()));
        }
        // Radios are compared by identity. Any selection other than runJob or failJob, including
        // none, falls to the last branch.
        if (this.jobToggleGroup.getValue() == this.runJob) {
            value.getArchiveJobAdvance().setBeforeJobOption(BeforeAfterJobOption.RUN_JOB);
        } else if (this.jobToggleGroup.getValue() == this.failJob) {
            value.getArchiveJobAdvance().setBeforeJobOption(BeforeAfterJobOption.SKIP_JOB_ON_PRECMD_EXIT);
        } else {
            value.getArchiveJobAdvance().setBeforeJobOption(BeforeAfterJobOption.SKIP_POSTCMD_ON_PRECMD_EXIT);
        }
        value.getArchiveJobAdvance().setEnableAfterJob(afterJobCheckBox.getValue());
        value.getArchiveJobAdvance().setAfterJobCommand(afterCommandField.getValue());
        // A new set is built on every call, so options from an earlier value are dropped; with no
        // box ticked the model receives an empty set.
        Set<BeforeAfterJobOption> afterOption=new HashSet<>();
        if(this.jobFail.getValue()){
            afterOption.add(BeforeAfterJobOption.DISABLE_POSTCMD_ON_JOB_FAIL);
        }
        if(this.jobIncomplete.getValue()){
            afterOption.add(BeforeAfterJobOption.DISABLE_POSTCMD_ON_JOB_INCOMPLETE);
        }
        if(this.jobComplete.getValue()){
            afterOption.add(BeforeAfterJobOption.DISABLE_POSTCMD_ON_JOB_COMPLETE);
        }
        value.getArchiveJobAdvance().setAfterJobOption(afterOption);
        value.getArchiveJobAdvance().setUsername(usernameField.getValue());
        value.getArchiveJobAdvance().setPassword(passwordField.getValue());
    }

    @Override
    public void applyValue(ArchivePolicyEventModel value) {
        // Expects getArchiveJobAdvance() and its getAfterJobOption() set to be non-null.
        beforeJobCheckBox.setValue(value.getArchiveJobAdvance().isEnableBeforeJob());
        beforeCommandField.setValue(value.getArchiveJobAdvance().getBeforeJobCommand());
        onExitCodeCheckBox.setValue(value.getArchiveJobAdvance().isOnExitCode());
        // The long exit code is turned into its decimal text and parsed as an Integer, e.g. 3L
        // becomes "3" and then 3; a code outside the int range makes Integer.valueOf throw
        // NumberFormatException.
        onExitCodeField.setValue(Integer.valueOf(String.valueOf(value.getArchiveJobAdvance().getExitCode())));
        // Mirrors buildValue: RUN_JOB selects runJob, SKIP_JOB_ON_PRECMD_EXIT selects failJob, and
        // any other option, including null, selects runPostCommands.
        if (value.getArchiveJobAdvance().getBeforeJobOption() == BeforeAfterJobOption.RUN_JOB) {
            this.jobToggleGroup.setValue(this.runJob);
        } else if (value.getArchiveJobAdvance().getBeforeJobOption() == BeforeAfterJobOption.SKIP_JOB_ON_PRECMD_EXIT) {
            this.jobToggleGroup.setValue(this.failJob);
        } else {
            this.jobToggleGroup.setValue(this.runPostCommands);
        }
        afterJobCheckBox.setValue(value.getArchiveJobAdvance().isEnableAfterJob());
        afterCommandField.setValue(value.getArchiveJobAdvance().getAfterJobCommand());
        // Each checkbox is ticked only if its matching option is present in the set.
        jobFail.setValue(value.getArchiveJobAdvance().getAfterJobOption().contains(BeforeAfterJobOption.DISABLE_POSTCMD_ON_JOB_FAIL));
        jobIncomplete.setValue(value.getArchiveJobAdvance().getAfterJobOption().contains(BeforeAfterJobOption.DISABLE_POSTCMD_ON_JOB_INCOMPLETE));
        jobComplete.setValue(value.getArchiveJobAdvance().getAfterJobOption().contains(BeforeAfterJobOption.DISABLE_POSTCMD_ON_JOB_COMPLETE));
        usernameField.setValue(value.getArchiveJobAdvance().getUsername());
        passwordField.setValue(value.getArchiveJobAdvance().getPassword());

        // Enabled state is set directly from the loaded values instead of relying on the change
        // handlers, and it must come after the setValue calls above so it reads the new checkbox
        // values.
        beforeJobChangeBoxChanged(this.beforeJobCheckBox.getValue());
        // Exit-code controls are enabled only when both the before-job and exit-code boxes are
        // ticked; for example, before-job unticked with exit-code ticked gives false and disables
        // the field and all three radios.
        onExitCodeCheckBoxChanged(this.beforeJobCheckBox.getValue() && this.onExitCodeCheckBox.getValue());
        afterJobCheckBoxChanged(this.afterJobCheckBox.getValue());

    }

    @Override
    public boolean validate() {
        // Only the exit-code field's own validation runs; the command, username and password
        // fields are not checked here.
        return onExitCodeField.validate();
    }
}
