/*
 * Builds the form for the commands run before a backup, after the snapshot and after the backup,
 * plus the user name and password they run under, and maps it to and from a BackupConfiguration.
 * The constructor lays out the widgets and wires checkbox handlers that enable or disable the
 * dependent fields. applyValue fills the form from a configuration, buildValue writes the form
 * back into one, and validate checks that each ticked command has text. The checkbox states that
 * applyValue sets decide what buildValue later writes. A note label stays hidden until
 * setVisible4HbbuCommentLabel shows it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * Command before/after backup
 */
public class ActionPanel extends MyVerticalLayoutContainer implements HasValidateValue<BackupConfiguration> {

	/**
	 * Master switch for the pre-backup command: its text field, the exit-code checkbox, the
	 * exit-code field and both radios depend on it.
	 */
	private CheckBox preCheckbox;
	private TextField preCommand;
	private CheckBox onExitCodeCheckbox;
	/**
	 * Declared as a NumberField but built as an IntegerField that rejects blanks, so validate
	 * fails on an empty field.
	 */
	private NumberField<Integer> exitCodeNumberField;
	/**
	 * Paired with failJobRadio in one ToggleGroup. Selecting run maps to skipJob false and
	 * selecting fail maps to skipJob true.
	 */
	private Radio runJobRadio;
	private Radio failJobRadio;

	private CheckBox postSnapshotCheckbox;
	private TextField postSnapshotCommand;

	private TextField postCommand;
	
	private TextField usernameTF;
	private PasswordField passwordTF;
	
	private CheckBox postCheckbox;
	private CheckBox failedCheckBox;

	
	/**
	 * Hidden when created and shown only through setVisible4HbbuCommentLabel.
	 */
	private Label hbbuRunCommandNote;
	
	private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	/**
	 * Pixel widths. FieldWidth sizes the three command fields and CheckBoxWidth sizes the user
	 * name and password fields.
	 */
	private static final int FieldWidth = 450;
	private static final int CheckBoxWidth = 210;
	
	public ActionPanel() {
		MyVerticalLayoutContainer disContainer = this;
		
		hbbuRunCommandNote = Gxt3Factory.createText(UIContext.Messages.HBBURunCommandNote(uiConstants.planAdvanceRunCommands()));
		hbbuRunCommandNote.ensureDebugId("d5272ddc-5a52-4ea5-8e7f-009c7e233561");
		hbbuRunCommandNote.setVisible(false);
		
		disContainer.add(hbbuRunCommandNote);
		
		// commandContainer holds three labelled sections in order: before backup, after snapshot,
		// after backup. The local container is replaced after each section so that each section
		// starts with an empty one.
		MyVerticalLayoutContainer commandContainer = new MyVerticalLayoutContainer();
		commandContainer.ensureDebugId("e07bf3d8-9c86-416e-a9ca-86bff231db0e");
		MyVerticalLayoutContainer container = new MyVerticalLayoutContainer();
		HBoxLayoutContainer c = new HBoxLayoutContainer();
		c.ensureDebugId("9cd8347f-e22b-4ec5-bdc6-0d19ae771315");
		c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);

		preCheckbox = new CheckBox();
		// The command field and the exit-code checkbox follow preCheckbox alone, but the exit-code
		// field and radios need both boxes ticked. For example, unticking pre disables all five
		// controls but keeps the exit-code checkbox's value, so ticking pre again brings back the
		// earlier state.
		preCheckbox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				preCommand.setEnabled(preCheckbox.getValue());
				exitCodeNumberField.setEnabled(preCheckbox.getValue() && onExitCodeCheckbox.getValue());
				onExitCodeCheckbox.setEnabled(preCheckbox.getValue());
				runJobRadio.setEnabled(onExitCodeCheckbox.getValue() && preCheckbox.getValue());
				failJobRadio.setEnabled(onExitCodeCheckbox.getValue() && preCheckbox.getValue());
				
			}
		});
		preCheckbox.ensureDebugId("5A4D4FE9-A590-481e-B4FC-ABEED5AA1CB2");
		c.add(preCheckbox);

		preCommand = new TextField();
		preCommand.setWidth(FieldWidth);
		preCommand.ensureDebugId("45A82C9F-78AF-4b07-87E6-5B465B1CCE87");
		preCommand.setToolTip(UIContext.Constants.advancedActionsCmdEditBoxTooltip());
		c.add(preCommand, new BoxLayoutData(new Margins(7, 0, 10, 0)));

		container.add(c);

		
		
		HBoxLayoutContainer c2 = new HBoxLayoutContainer();
		c2.ensureDebugId("aaf1e29a-0a4a-42a5-a2d4-eaee8f9c62c5");
		c2.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		
		onExitCodeCheckbox = new CheckBox();
		onExitCodeCheckbox.setBoxLabel(UIContext.Constants.advancedCheckboxOnExitCode());
		onExitCodeCheckbox.addStyleName("restoreWizardLeftSpacing");
		// Reads only this checkbox, not preCheckbox. That is enough because the pre handler
		// disables this checkbox whenever pre is unticked.
		onExitCodeCheckbox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				runJobRadio.setEnabled(onExitCodeCheckbox.getValue());
				failJobRadio.setEnabled(onExitCodeCheckbox.getValue());
				exitCodeNumberField.setEnabled(onExitCodeCheckbox.getValue());
			}
		});
		onExitCodeCheckbox.ensureDebugId("9B1B8D41-3DA8-49ae-B9FC-88C0FF89587B");
		c2.add(onExitCodeCheckbox);
		
		exitCodeNumberField = new IntegerField();
		// With blanks disallowed, the exit-code validation in validate rejects an empty field.
		exitCodeNumberField.setAllowBlank(false);
		exitCodeNumberField.setWidth(100);
		exitCodeNumberField.ensureDebugId("1F3381FC-ADFE-4e9a-BE19-9AF80187992E");
		exitCodeNumberField.setToolTip(UIContext.Constants.advancedActionsCmdOnExitCodeTooltip());
		c2.add(exitCodeNumberField, new BoxLayoutData(new Margins(0, 20, 0, 0)));
		
		
		runJobRadio = new Radio();
		runJobRadio.ensureDebugId("752a3c6e-b384-44b2-8987-c0e3c6b10388");
		runJobRadio.addStyleName("leftIndentFifty");
		runJobRadio.setBoxLabel(UIContext.Constants.advancedCheckboxRunJob());
		runJobRadio.setToolTip(UIContext.Constants.advancedActionsCmdRunJobTooltip());
		runJobRadio.ensureDebugId("05DF866A-ED8E-44cd-AE6E-05D45405BD3F");
		
		c2.add(runJobRadio);
		
		
		failJobRadio = new Radio();
		failJobRadio.addStyleName("leftIndentFifty");
		failJobRadio.setBoxLabel(UIContext.Constants.advancedCheckboxFailJob());
		failJobRadio.setToolTip(UIContext.Constants.advancedActionsCmdFailJobTooltip());
		failJobRadio.ensureDebugId("E47C323B-A164-440d-B3B4-555A686049E8");
	
		c2.add(failJobRadio);
		
		// Groups the two radios so that selecting one clears the other.
		ToggleGroup group = new ToggleGroup();
		group.add(runJobRadio);
		group.add(failJobRadio);

		
		container.add(c2,PlanGuiUtil.createLineLayoutData3());
		
		
		// Wraps the before-backup rows under their section label. The fresh container on the next
		// line keeps the after-snapshot rows out of this section.
		commandContainer.add(PlanGuiUtil.createFormLayout3(uiConstants.planAdvanceRunCommandBefore(), container));
		container = new MyVerticalLayoutContainer();
		
		c = new HBoxLayoutContainer();
		c.ensureDebugId("8bf78d77-ce07-416e-9674-46409a375393");
		c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		
		postSnapshotCheckbox = new CheckBox();
		postSnapshotCheckbox.ensureDebugId("6BE3695C-BFA9-44ac-A0E5-A9239C517CAD");
		postSnapshotCheckbox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				postSnapshotCommand.setEnabled(postSnapshotCheckbox.getValue());
			}
		});
		c.add(postSnapshotCheckbox);
		
		postSnapshotCommand = new TextField();
		postSnapshotCommand.ensureDebugId("FA86AD75-CCA7-42d4-9C1A-40FD6B0DB06A");
		postSnapshotCommand.setWidth(FieldWidth);
		postSnapshotCommand.setToolTip(UIContext.Constants.advancedActionsSnapshotEditboxTooltip());
		c.add(postSnapshotCommand, new BoxLayoutData(new Margins(7, 0, 10, 0)));
		container.add(c);

		
		
		commandContainer.add(PlanGuiUtil.createFormLayout3(uiConstants.planAdvanceRunCommandAfterSnapshot(), container));
		container = new MyVerticalLayoutContainer();
		

		c = new HBoxLayoutContainer();
		c.ensureDebugId("6585e4a2-10e4-4292-a977-bd3ac7cccf32");
		c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		
		postCheckbox = new CheckBox();
		postCheckbox.ensureDebugId("E01219DD-AFA3-4d7f-A845-E3A4F729AAFB");
		// Also toggles failedCheckBox, because the run-even-if-failed option applies only when
		// there is a post-backup command.
		postCheckbox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				postCommand.setEnabled(postCheckbox.getValue());
				failedCheckBox.setEnabled(postCheckbox.getValue());
			}
		});
		c.add(postCheckbox);
		
		postCommand = new TextField();
		postCommand.ensureDebugId("38495258-4115-4b2f-8D6B-D5E1FBE416B8");
		postCommand.setWidth(FieldWidth);
		postCommand.setToolTip(UIContext.Constants.advancedActionsAfterBackupEditboxTooltip());
		c.add(postCommand, new BoxLayoutData(new Margins(7, 0, 10, 0)));
		
		container.add(c);

		HBoxLayoutContainer  c3 = new HBoxLayoutContainer();
		c3.ensureDebugId("2b381ee5-5d72-41a7-9609-219c2a512154");
		c3.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		
		failedCheckBox = new CheckBox();
		failedCheckBox.ensureDebugId("901219DD-AFA3-4d7f-A845-E3A4F726AAFB");
		failedCheckBox.setBoxLabel(uiConstants.planAdvanceRunCommandAfterBackupfailed());
		c3.add(failedCheckBox);
		container.add(c3,PlanGuiUtil.createLineLayoutData3());
		
		
		
		commandContainer.add(PlanGuiUtil.createFormLayout3(uiConstants.planAdvanceRunCommandAfterBackup(), container));
		
		
		disContainer.add(commandContainer);
		
		// Credentials section, placed below all three command sections.
		MyVerticalLayoutContainer tablePasswordContainer = new MyVerticalLayoutContainer();
		tablePasswordContainer.ensureDebugId("014f2abc-9f5a-4223-a0da-daf9636583ad");
		
		usernameTF = new TextField();
		usernameTF.ensureDebugId("33879BBE-C9D5-4de4-9904-7F0B6AF6EABA");
	    usernameTF.setToolTip(uiConstants.advancedActionsUserNameTooltip());
	    usernameTF.setWidth(CheckBoxWidth);
	    tablePasswordContainer.add(PlanGuiUtil.createFormLayout3(uiConstants.planAdvanceUserName(), usernameTF), PlanGuiUtil.createLineLayoutData3());

	    passwordTF = Gxt3Factory.createPasswordField();
	    passwordTF.ensureDebugId("5F41447F-9D89-4546-BCE0-D9369A746148");
	    passwordTF.setToolTip(UIContext.Constants.advancedActionsPasswordTooltip());
	    passwordTF.setWidth(CheckBoxWidth);
	    tablePasswordContainer.add(PlanGuiUtil.createFormLayout3(uiConstants.planAdvancePassword(), passwordTF), PlanGuiUtil.createLineLayoutData3());

	    disContainer.add(tablePasswordContainer);
	}

	@Override
	public void buildValue(BackupConfiguration value) {
		// A null configuration is left as it is and nothing is written.
		if (value == null) {
			return;
		}

		// The pre command text is written as typed. The exit-code settings are touched only when
		// the exit-code checkbox is also ticked.
		if (preCheckbox.getValue()){
			value.setCommandBeforeBackup(preCommand.getValue());
			if(onExitCodeCheckbox.getValue()){
			value.setEnablePreExitCode(true);
			
			Number n = exitCodeNumberField.getValue();
	    	Integer exitCode = null;
	    	// An empty exit-code field writes neither preExitCode nor skipJob, so those keep their
	    	// earlier values while enablePreExitCode is set true.
	    	if(n!=null){
	    	exitCode = n.intValue();
	    	
	    	value.setPreExitCode(exitCode);
	    	// skipJob is false only when run is selected, so a state with neither radio selected
	    	// counts as fail (true).
	    	if(runJobRadio.getValue()){
	    		value.setSkipJob(false);
	    	}else {
	    		value.setSkipJob(true);
	    	}
	    	}
			}else{
				value.setEnablePreExitCode(false);	
			}
		}else
		{
			// An unticked section writes an empty string. applyValue reads an empty string as no
			// command.
			value.setCommandBeforeBackup("");
			value.setEnablePreExitCode(false);
		}
		
		if (postCheckbox.getValue()){
			value.setCommandAfterBackup(postCommand.getValue());
		}else
		{
			value.setCommandAfterBackup("");
		}
		
		// Written whatever the state of postCheckbox, so the flag survives even when no post
		// command is set.
		if (failedCheckBox.getValue()){
			value.setRunCommandEvenFailed(true);
		}else
		{
			value.setRunCommandEvenFailed(false);
		}
		

		if (postSnapshotCheckbox.getValue()) {
			value.setCommandAfterSnapshot(postSnapshotCommand.getValue());
		} else {
			value.setCommandAfterSnapshot("");
		}
		// A null user name or password is stored as an empty string.
		value.setPrePostUserName(usernameTF.getValue()==null?"":usernameTF.getValue());
	    value.setPrePostPassword(passwordTF.getValue()==null?"":passwordTF.getValue());
		
	}

	@Override
	public void applyValue(BackupConfiguration value) {
		if(value != null){
			
			String pre = value.getCommandBeforeBackup();
			// Records whether a non-blank pre command exists, so that the exit-code settings are
			// restored further down only in that case.
			boolean isHavingPreCmd = false;
			// A command of only whitespace counts as none. For example, "  " leaves the box
			// unticked and the group disabled.
			if (pre != null && pre.trim().length() != 0){
				preCheckbox.setValue(true);
				preCommand.setValue(pre);
				preCommand.setEnabled(true);
				isHavingPreCmd = true;
			}else{
				preCheckbox.setValue(false);
				preCommand.setEnabled(false);
				
				exitCodeNumberField.setEnabled(false);
				onExitCodeCheckbox.setEnabled(false);
				runJobRadio.setEnabled(false);
				failJobRadio.setEnabled(false);
			}
			
			String post = value.getCommandAfterBackup();
			if (post != null && post.trim().length() != 0){
				postCheckbox.setValue(true);
				postCommand.setValue(post);
				postCommand.setEnabled(true);
				failedCheckBox.setEnabled(true);
			}else{
				postCheckbox.setValue(false);
				postCommand.setEnabled(false);
				failedCheckBox.setEnabled(false);
			}
	
			
			// Restored on its own, separately from the post command, matching buildValue, which
			// writes this flag whatever the state of postCheckbox.
			if (value.isRunCommandEvenFailed()){
				failedCheckBox.setValue(true);
			}else
			{
				failedCheckBox.setValue(false);
			}
	
			
			// For example, pre "x.bat" with the exit code enabled at 5 ticks the checkbox and
			// shows 5. Without a pre command the field is reset to 0, so it is not left blank.
			if ( isHavingPreCmd && value.isEnablePreExitCode()) {
				Integer preExitCode = value.getPreExitCode();
				onExitCodeCheckbox.setValue(true);
				exitCodeNumberField.setEnabled(true);
				exitCodeNumberField.setValue(preExitCode);
			} else {
				onExitCodeCheckbox.setValue(false);
				exitCodeNumberField.setEnabled(false);
				exitCodeNumberField.setValue(0);

			}
			
			// A null skipJob selects run but disables both radios. Otherwise fail takes skipJob
			// and run takes its opposite, so true selects fail.
			Boolean skipJob = value.isSkipJob();
			if(skipJob==null){
				runJobRadio.setValue(true);
				runJobRadio.setEnabled(false);
				failJobRadio.setEnabled(false);
			}else{
				failJobRadio.setValue(skipJob);
				runJobRadio.setValue(!skipJob);
			}

			// A null name or password leaves the field's current text in place.
			if(value.getPrePostUserName()!=null)
				usernameTF.setValue(value.getPrePostUserName());
			if(value.getPrePostPassword()!=null)
				passwordTF.setValue(value.getPrePostPassword());
			
			// Uses the same non-blank test as the pre and post commands, written with isEmpty.
			String postSnap = value.getCommandAfterSnapshot();
			if (postSnap != null && !postSnap.trim().isEmpty()) {
				postSnapshotCheckbox.setValue(true);
				postSnapshotCommand.setValue(postSnap);
				postSnapshotCommand.setEnabled(true);
			} else {
				postSnapshotCheckbox.setValue(false);
				postSnapshotCommand.setEnabled(false);
			}
		}else{
			// A null configuration still resets the exit-code field to 0.
			exitCodeNumberField.setValue(0);
		}
	}
	
	@Override
	public boolean validate() {
		// The checks run in order: pre command, post-snapshot command, post command. The first
		// failure marks its field and returns, so later fields are not marked.
		if(preCheckbox.getValue()){
			String val = preCommand.getValue();
			if(val==null || val.trim().isEmpty()){
				preCommand.markInvalid(UIContext.Constants.advancedPreCommandBlank());
				return false;
			}
			
			if(onExitCodeCheckbox.getValue()){
				// Delegates to the IntegerField's own validation; an empty field fails because the
				// field does not allow blanks.
				if(!exitCodeNumberField.validate()){
					return false;
				}
			}
		}

		if(postSnapshotCheckbox.getValue()){
			String val = postSnapshotCommand.getValue();
			if(val==null || val.trim().isEmpty()){
				postSnapshotCommand.markInvalid(UIContext.Constants.advancedPostSnapCommandBlank());
				return false;
			}
		}
		
		if(postCheckbox.getValue()){
			String val = postCommand.getValue();
			if(val==null || val.trim().isEmpty()){
				postCommand.markInvalid(UIContext.Constants.advancedPostCommandBlank());
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Shows or hides the note that the constructor created hidden.
	 */
	public void setVisible4HbbuCommentLabel(boolean visible){
		hbbuRunCommandNote.setVisible(visible);
	}
}
