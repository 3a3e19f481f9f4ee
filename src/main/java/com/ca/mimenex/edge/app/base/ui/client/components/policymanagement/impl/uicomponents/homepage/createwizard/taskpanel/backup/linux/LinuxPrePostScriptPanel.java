/*
 * Shows six read-only drop-downs for choosing pre/post scripts, two under a bold run-on-server
 * heading and four under a bold run-on-source-node heading, and maps their choices to and from a
 * LinuxPolicyBackupEventModel. refreshPrepostScripts fills every box from one list with a "none"
 * entry put first. applyValue remembers the model and selects its script names in the boxes.
 * buildValue writes the selections back into a model, with "none" stored as null. A model applied
 * before the script list arrives is selected again after each refresh, so the two calls may come
 * in either order.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.List;

/**
 * Its fields are assigned only in the constructor, so every method here can use the six combo
 * boxes without null checks.
 */
public class LinuxPrePostScriptPanel extends MyVerticalLayoutContainer implements HasValidateValue<LinuxPolicyBackupEventModel>{
	
	/**
	 * Pixel width shared by all six combo boxes, so the drop-downs line up in one column.
	 */
	private static final int COMBOBOX_WIDTH = 250;

	private StringComboBox serverScriptBeforeJob;
	
	private StringComboBox serverScriptAfterJob;

	private StringComboBox targetScriptBeforeSnapshot;

	private StringComboBox targetScriptAfterSnapshot;
	
	private StringComboBox targetScriptBeforeJob;

	private StringComboBox targetScriptAfterJob;
	
	/**
	 * Last model passed to applyValue; refreshPrepostScripts selects its values again after it
	 * rebuilds the box contents, and it stays null until applyValue is first called.
	 */
	private LinuxPolicyBackupEventModel model;

	public LinuxPrePostScriptPanel() {
		
		// A label variable is reused for each caption; every one is handed to getScriptContianer
		// or added to the panel before it is reassigned.
		Label label = Gxt3Factory
				.createText(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptRunOnServer());
		label.ensureDebugId("285fb081-2709-40fb-b239-5b5e2f895b2b");
		label.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
		this.add(label);
		
		label = Gxt3Factory.createText(
				ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptBeforeJobIsStarted());
		label.ensureDebugId("72d1b72f-f8fd-42ed-9ea0-6da993667887");
		serverScriptBeforeJob = new StringComboBox();
		serverScriptBeforeJob.setWidth(COMBOBOX_WIDTH);
		// Not editable, so only names from the store filled by refreshPrepostScripts can be
		// chosen. TriggerAction.ALL lists all entries when the trigger is pressed, not only those
		// matching the text.
		serverScriptBeforeJob.setEditable(false);
		serverScriptBeforeJob.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		serverScriptBeforeJob.ensureDebugId("b6b5df37-5be6-4409-b2c7-bfb4c01b84a1");
		
		// Rows are added top to bottom in call order, so the server rows appear before the
		// source-node heading.
		this.add(getScriptContianer(label, serverScriptBeforeJob));
		
		label = Gxt3Factory.createText(
				ComponentPolicyManagement.UISTRINGS.planSettingAdvacnedScriptAfterJobIsOver());
		label.ensureDebugId("37c9643d-3d1e-4de7-b619-fa67f7b9c892");
		serverScriptAfterJob = new StringComboBox();
		serverScriptAfterJob.setWidth(COMBOBOX_WIDTH);
		serverScriptAfterJob.setEditable(false);
		serverScriptAfterJob.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		serverScriptAfterJob.ensureDebugId("ee43d901-2473-4024-8e2b-5941387a47a0");
		this.add(getScriptContianer(label, serverScriptAfterJob));
		
		
		// The four rows after this heading read and write the target-side fields of the model.
		label = Gxt3Factory.createText(
				ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptRunOnSourceNode());
		label.ensureDebugId("881dcee3-8e96-4a54-b92d-423677eec066");
		label.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
		this.add(label);
		
		label = Gxt3Factory.createText(
				ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptBeforeJobIsStarted());
		label.ensureDebugId("c65a79de-f7ca-43aa-b07c-e29e883be049");
		targetScriptBeforeJob = new StringComboBox();
		targetScriptBeforeJob.setWidth(COMBOBOX_WIDTH);
		targetScriptBeforeJob.setEditable(false);
		targetScriptBeforeJob.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		targetScriptBeforeJob.ensureDebugId("d0aa2f6c-b014-4791-b93c-d9c1a698a963");
		
		this.add(getScriptContianer(label, targetScriptBeforeJob));
		
		label = Gxt3Factory.createText(
				ComponentPolicyManagement.UISTRINGS.planSettingAdvacnedScriptAfterJobIsOver());
		label.ensureDebugId("26d02247-7838-4ac7-98d0-413f2a4a8594");
		targetScriptAfterJob = new StringComboBox();
		targetScriptAfterJob.setWidth(COMBOBOX_WIDTH);
		targetScriptAfterJob.setEditable(false);
		targetScriptAfterJob.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		targetScriptAfterJob.ensureDebugId("8ae5f074-0b79-4183-ae57-6c45bc8bd282");
		this.add(getScriptContianer(label, targetScriptAfterJob));
		
		label = Gxt3Factory.createText(
				ComponentPolicyManagement.UISTRINGS.planSettingAdvacnedScriptBeforeSnapshotIsTaken());
		label.ensureDebugId("6369a49d-5e39-4975-b555-f98a7f5ddcc0");
		targetScriptBeforeSnapshot = new StringComboBox();
		targetScriptBeforeSnapshot.setWidth(COMBOBOX_WIDTH);
		
		targetScriptBeforeSnapshot.setEditable(false);
		targetScriptBeforeSnapshot.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		targetScriptBeforeSnapshot.ensureDebugId("f19da868-69ab-466c-8dbe-25053f032d75");
		this.add(getScriptContianer(label, targetScriptBeforeSnapshot));
		
		label = Gxt3Factory.createText(
				ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptAfterSnapshoIsTaken());
		label.ensureDebugId("98ab1624-5089-4871-a8d3-a068402ad5be");
		targetScriptAfterSnapshot = new StringComboBox();
		targetScriptAfterSnapshot.setWidth(COMBOBOX_WIDTH);	
		
		targetScriptAfterSnapshot.setEditable(false);
		targetScriptAfterSnapshot.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		targetScriptAfterSnapshot.ensureDebugId("291f206a-4efd-4792-9180-289fe1739df4");
		this.add(getScriptContianer(label, targetScriptAfterSnapshot));
	}
	
	/**
	 * Builds one row with the caption on the left and the combo box on the right; it is called
	 * once per script box.
	 */
	private Component getScriptContianer(Label label, StringComboBox scirptCombox){
		// A fixed caption width keeps the combo boxes of all rows starting at the same horizontal
		// offset.
		label.setWidth("145px");
		HBoxLayoutContainer container = new HBoxLayoutContainer();
		container.ensureDebugId("60cf029d-61e3-4b95-ad02-6246b0283fa2");
		container.addStyleName("restoreWizardLeftSpacing");
		container.add(label, new BoxLayoutContainer.BoxLayoutData(new Margins(5)));
		container.add(scirptCombox, new BoxLayoutContainer.BoxLayoutData(new Margins(2)));
		return container;
	}
		
	/**
	 * Six fields are mapped the same way. The localized "none" entry becomes null, and any other
	 * text is stored as the script name. Example: a box showing "none" sets
	 * setServerScriptAfterJob(null), while one showing "cleanup.sh" stores "cleanup.sh".
	 */
	@Override
	public void buildValue(LinuxPolicyBackupEventModel value) {
		// getValue is compared against the localized "none" string, so the check holds only when
		// that same string was put into the box by refreshPrepostScripts or setPrepostValue.
		if(serverScriptAfterJob.getValue().equals(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone())){
			value.setServerScriptAfterJob(null);
		}else{
			value.setServerScriptAfterJob(serverScriptAfterJob.getValue());
		}
		
		if(serverScriptBeforeJob.getValue().equals(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone())){
			value.setServerScriptBeforeJob(null);
		}else{
			value.setServerScriptBeforeJob(serverScriptBeforeJob.getValue());
		}
		
		if(targetScriptAfterJob.getValue().equals(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone())){
			value.setTargetScriptAfterJob(null);
		}else{
			value.setTargetScriptAfterJob(targetScriptAfterJob.getValue());
		}
		
		if(targetScriptBeforeJob.getValue().equals(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone())){
			value.setTargetScriptBeforeJob(null);
		}else{
			value.setTargetScriptBeforeJob(targetScriptBeforeJob.getValue());
		}
		
		if(targetScriptAfterSnapshot.getValue().equals(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone())){
			value.setTargetScriptAfterSnapshot(null);
		}else{
			value.setTargetScriptAfterSnapshot(targetScriptAfterSnapshot.getValue());
		}
		
		if(targetScriptBeforeSnapshot.getValue().equals(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone())){
			value.setTargetScriptBeforeSnapshot(null);
		}else{
			value.setTargetScriptBeforeSnapshot(targetScriptBeforeSnapshot.getValue());
		}
	}

	/**
	 * The model is kept so a later refreshPrepostScripts can select its values again once the
	 * boxes have entries.
	 */
	@Override
	public void applyValue(LinuxPolicyBackupEventModel value) {
		this.model = value;
		setPrepostValue(value);
	}

	/**
	 * No selection can be invalid: each box either holds a listed script or "none".
	 */
	@Override
	public boolean validate() {
		return true;
	}
	
	/**
	 * Replaces the choices in all six boxes with scriptList and resets each selection. A null list
	 * leaves every box empty with no value.
	 */
	public void refreshPrepostScripts(List<String> scriptList){
		// Both the store (the choices) and the field (the shown value) are cleared, so no
		// selection can outlive the list it came from.
		serverScriptAfterJob.getStore().clear();
		serverScriptAfterJob.clear();
		serverScriptBeforeJob.getStore().clear();
		serverScriptBeforeJob.clear();
		targetScriptAfterJob.getStore().clear();
		targetScriptAfterJob.clear();
		targetScriptBeforeJob.getStore().clear();
		targetScriptBeforeJob.clear();
		targetScriptAfterSnapshot.getStore().clear();
		targetScriptAfterSnapshot.clear();
		targetScriptBeforeSnapshot.getStore().clear();
		targetScriptBeforeSnapshot.clear();
		
		// Returning here skips reapplying the model, so a remembered selection is not shown until
		// a non-null list arrives.
		if(scriptList == null){
			return;
		}
		
		// The caller's list itself gains the "none" entry at index 0, so it must be a modifiable
		// list, and the caller sees the extra first element afterwards.
		scriptList.add(0, ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		// The same list instance goes to all six boxes, so they all offer identical choices.
		serverScriptAfterJob.add(scriptList);
		// Every box starts at "none" here, in case no model has been applied yet.
		serverScriptAfterJob.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		serverScriptBeforeJob.add(scriptList);
		serverScriptBeforeJob.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		targetScriptAfterJob.add(scriptList);
		targetScriptAfterJob.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		targetScriptBeforeJob.add(scriptList);
		targetScriptBeforeJob.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		targetScriptAfterSnapshot.add(scriptList);
		targetScriptAfterSnapshot.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		targetScriptBeforeSnapshot.add(scriptList);
		targetScriptBeforeSnapshot.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		
		// If applyValue ran earlier, its script names now replace the "none" defaults chosen
		// above.
		if(model != null){
			setPrepostValue(model);
		}
	}
	
	/**
	 * Reverse of buildValue: a null model field selects the "none" entry, and any other value is
	 * set as the box text. Example: getTargetScriptBeforeJob() returning null shows "none", which
	 * buildValue turns back into null, so a save and load keeps the null.
	 */
	private void setPrepostValue(LinuxPolicyBackupEventModel value){
		if(value.getServerScriptAfterJob() != null){
			serverScriptAfterJob.setValue(value.getServerScriptAfterJob());
		}else{
			serverScriptAfterJob.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		}
		if(value.getServerScriptBeforeJob() != null){
			serverScriptBeforeJob.setValue(value.getServerScriptBeforeJob());
		}else{
			serverScriptBeforeJob.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		}
		
		if(value.getTargetScriptAfterJob() != null){
			targetScriptAfterJob.setValue(value.getTargetScriptAfterJob());
		}else{
			targetScriptAfterJob.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		}
		
		if(value.getTargetScriptBeforeJob() != null){
			targetScriptBeforeJob.setValue(value.getTargetScriptBeforeJob());
		}else{
			targetScriptBeforeJob.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		}
		
		if(value.getTargetScriptAfterSnapshot() != null){
			targetScriptAfterSnapshot.setValue(value.getTargetScriptAfterSnapshot());
		}else{
			targetScriptAfterSnapshot.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		}
		
		if(value.getTargetScriptBeforeSnapshot() != null){
			targetScriptBeforeSnapshot.setValue(value.getTargetScriptBeforeSnapshot());
		}else{
			targetScriptBeforeSnapshot.setValue(ComponentPolicyManagement.UISTRINGS.planSettingAdvancedScriptNone());
		}
	}
}
