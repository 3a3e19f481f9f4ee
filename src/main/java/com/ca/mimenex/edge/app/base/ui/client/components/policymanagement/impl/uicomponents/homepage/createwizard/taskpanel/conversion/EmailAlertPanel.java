/*
 * Builds the wizard panel for e-mail alert settings on a conversion-type task, and copies values
 * between its widgets and an AlertJobScript. The constructor lays out an enable check box next to
 * the basic mail settings, then three alert groups: job, hypervisor and VM storage. Through a
 * shared change listener, the enable box shows or hides everything else. applyValue fills the
 * widgets from a script, buildValue writes them back, and validate checks them only while alerts
 * are enabled. Two flags decide whether the heartbeat and automatic failover rows are hidden: one
 * is fixed by the task type, the other is updated by script loads and by source-change events
 * received while the panel is attached.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.jobscript.alert.AlertJobScript;
import com.ca.arcflash.jobscript.alert.EmailModel;
import com.ca.arcflash.ui.client.FlashUIConstants;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.coldstandby.VCMMessages;
import com.ca.arcflash.webservice.data.backup.EmailAlertBaseSettings;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.EmailAlertBasicSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.LongField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;

public class EmailAlertPanel extends LayoutContainer implements HasValidateValue<AlertJobScript>,
		VsbSourceChangeHandler {
	private CheckBox enableSettings;
	private EmailAlertBasicSettingPanel basicSettingPanel;
	
	/**
	 * Each alert check box is constructed even when its row is never placed, so buildValue and
	 * applyValue can read and write it without checks.
	 */
	private CheckBox missHeatbeatCheckBox;
	private CheckBox autoFaioverCheckBox;
	private CheckBox manualFailOverCheckBox;
	private CheckBox replicationSpaceCheckBox;
	/**
	 * Threshold for the space warning, read in the unit chosen in replicationSpaceComboBox ("%" or
	 * "MB"). Both widgets are enabled only while replicationSpaceCheckBox is ticked.
	 */
	private NumberField<Long> replicationSpaceNumberField;
	private StringComboBox replicationSpaceComboBox;
	private CheckBox replicationErrorCheckBox;
	private CheckBox notReachableCheckBox;
	
	private CheckBox conversionSuccess;
	private CheckBox failoverFailure;
	
	/**
	 * These stay null when their rows are not created, which is why hideItems checks them before
	 * use. The heartbeat row is skipped for remote conversion, and the automatic failover row is
	 * also skipped when the wizard holds a VSphereBackUP event.
	 */
	private HBoxLayoutContainer missHeatbeatPanel;
	private HBoxLayoutContainer autoFaioverPanel;

	/**
	 * Empty by default; it takes the job alerts heading only when the heartbeat row that normally
	 * carries that heading is hidden.
	 */
	private Label manualFailOverLabel;
	
	private FlashUIConstants uiConstants;
	
	/**
	 * Set once from the task type. isSourceTaskRemoteReplicate is set by applyValue, by
	 * source-change events and by the public setter. hideItems receives the OR of the two flags.
	 */
	boolean isForRemoteVCM;
	private boolean isSourceTaskRemoteReplicate = false;
	
	private MyVerticalLayoutContainer jobAlertsPanel;
	private MyVerticalLayoutContainer hypervisorAlertPanel;
	private MyVerticalLayoutContainer vmStorageAlertPanel;
	
	/**
	 * Created lazily and shared by enableSettings and replicationSpaceCheckBox; it tells them
	 * apart by event source.
	 */
	private ValueChangeHandler<Boolean> changeEventListener;
	private WizardComponent comp;
	
	private TaskType taskType = TaskType.Conversion;
	
	private static final String LabelWidth = "200px";
	
	/**
	 * comp must be assigned before createEmailAlertPanel, because createJobAlertsPanel reads the
	 * wizard model through it.
	 */
	public EmailAlertPanel(TaskType taskType, WizardComponent comp) {
		this.taskType = taskType;
		this.comp = comp;
		this.isForRemoteVCM = taskType.isRemoteConversionTask();
		this.uiConstants = UIContext.Constants;
		add(PlanGuiUtil.createFormLayout3(uiConstants.enableEmailAlertSettings(), createBasicPanel()), PlanGuiUtil.createLineLayoutData());
		// Must follow createBasicPanel and precede setEnableSettings, which dereferences the group
		// panels created here.
		createEmailAlertPanel();
		// Starts with everything but the enable box hidden; applyValue re-enables the panel when a
		// loaded script has alerts turned on.
		setEnableSettings(false);
	}

	private Component createBasicPanel() {
		HBoxLayoutContainer childContainer = new HBoxLayoutContainer();
		enableSettings = new CheckBox();
		enableSettings.ensureDebugId("b9d9d98b-ef1c-40ea-bd7b-353f843aa3cf");
		enableSettings.setValue(false);
		enableSettings.setBoxLabel("");
		childContainer.add(enableSettings);
		enableSettings.addValueChangeHandler(getChangeEventListener());

		basicSettingPanel = new EmailAlertBasicSettingPanel();
		basicSettingPanel.setTaskType(this.taskType);
		basicSettingPanel.ensureDebugId("0de35549-b4a9-41d0-bf0e-1cdc2ca2273f");
		childContainer.add(basicSettingPanel);
		return childContainer;
	}
	
	/**
	 * Enables and shows, or disables and hides, the basic settings and all three alert groups
	 * together. When enabling, it re-syncs the space threshold widgets with their check box.
	 */
	private void setEnableSettings(boolean enabled) {
		basicSettingPanel.setEnabled(enabled);
		jobAlertsPanel.setEnabled(enabled);
		hypervisorAlertPanel.setEnabled(enabled);
		vmStorageAlertPanel.setEnabled(enabled);
		
		basicSettingPanel.setVisible(enabled);
		jobAlertsPanel.setVisible(enabled);
		hypervisorAlertPanel.setVisible(enabled);
		vmStorageAlertPanel.setVisible(enabled);
		
		if (enabled) {
			updateReplicationSpaceEnableStatus();
		}
		
		// Reapplied on every toggle, so the heartbeat and failover rows keep the remote state even
		// after the groups are shown again.
		hideItems(isForRemoteVCM || isSourceTaskRemoteReplicate);
	}
	
	public void createEmailAlertPanel() {
		createJobAlertsPanel();
		createHypervisorAlertPanel();
		createVmStorageAlertPanel();
	}
	
	/**
	 * Hiding both rows moves the job alerts heading onto the manual failover row, which becomes
	 * the first visible row of the group. forceLayout then reflows the group after the visibility
	 * changes.
	 */
	private void hideItems(boolean hideFlg) {
		if (hideFlg) {
			manualFailOverLabel.setText(uiConstants.backupJobAlerts());
		}
		else {
			manualFailOverLabel.setText("");
		}
		
		if (missHeatbeatPanel != null)
			missHeatbeatPanel.setVisible(!hideFlg);

		if (autoFaioverPanel != null)
			autoFaioverPanel.setVisible(!hideFlg);
		
		jobAlertsPanel.forceLayout();
	}

	/**
	 * Wraps the widget in a labelled row and appends it to the given group. The row is returned so
	 * callers can keep it and toggle it later, as done for the heartbeat and failover rows.
	 */
	private Component addTaskItem(MyVerticalLayoutContainer container, Widget widget, String label) {
		Component p = createFormLayout3(label, widget);
		container.add(p, PlanGuiUtil.createLineLayoutData3());
		return p;
	}
	
	private Component createFormLayout3(String name, Widget comp) {
		Label lf = Gxt3Factory.createText(name);
		return createFormLayout3(lf, comp);
	}

	/**
	 * Every row gets a label column fixed at LabelWidth. Rows passed an empty label line up under
	 * the heading of the row above.
	 */
	private Component createFormLayout3(Label lf, Widget comp) {
		HBoxLayoutContainer p = new HBoxLayoutContainer();
		p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		p.ensureDebugId("133be4d9-0fb4-467c-a6d2-f022eb5a3c07");
		lf.setWidth(LabelWidth);
		p.add(lf);
		p.add(comp);
		return p;
	}
	
	private void createJobAlertsPanel() {
		jobAlertsPanel = PlanGuiUtil.createTaskItemPanel();
		add(jobAlertsPanel, PlanGuiUtil.createLineLayoutData());

		missHeatbeatCheckBox = new CheckBox();
		missHeatbeatCheckBox.setBoxLabel(uiConstants.coldStandbySettingEmailAlertMissHeatbeat());
		missHeatbeatCheckBox.ensureDebugId("08705d2b-c2dd-4202-8a52-3bf3d2020b6c");
		// The heartbeat row carries the group heading; for remote conversion it is never added.
		if (!isForRemoteVCM) {
			missHeatbeatPanel = (HBoxLayoutContainer) addTaskItem(
					jobAlertsPanel, missHeatbeatCheckBox, uiConstants.backupJobAlerts());
		}

		autoFaioverCheckBox = new CheckBox();
		autoFaioverCheckBox.setBoxLabel(uiConstants.coldStandbySettingEmailAlertAutoFailover());
		autoFaioverCheckBox.ensureDebugId("ffd3d0cb-7817-4f5f-bfd7-694a671ff6b6");
		
		UnifiedPolicyModel model = (UnifiedPolicyModel)comp.getWizardFrame().getWizardModel();
		boolean isForHBBU = false;
		// Scans all events in the wizard model and stops at the first VSphereBackUP; an empty
		// event list leaves isForHBBU false.
		for(int index = 0; index< model.getEvents().size();index++)
		{
			TaskType taskType = model.getEvents().get(index).getEventType();
			if(taskType != null && taskType == TaskType.VSphereBackUP)
			{
				isForHBBU = true;
				break;
			}
		}
		
		// The automatic failover row is added only when the task is neither remote conversion nor
		// paired with a VSphereBackUP event.
		if (!isForRemoteVCM && !isForHBBU) {
			autoFaioverPanel = (HBoxLayoutContainer) addTaskItem(
					jobAlertsPanel, autoFaioverCheckBox, "");
		}
		
		manualFailOverCheckBox = new CheckBox();
		manualFailOverCheckBox.setBoxLabel(uiConstants.coldStandbySettingEmailAlertManualFailover());
		manualFailOverCheckBox.ensureDebugId("f8b8fce2-0a82-43f6-8b3b-a9c469cca92a");
		
		// Built with a caller-held Label so hideItems can swap its text between empty and the
		// group heading.
		manualFailOverLabel = Gxt3Factory.createText("");
		jobAlertsPanel.add(createFormLayout3(manualFailOverLabel, manualFailOverCheckBox), PlanGuiUtil.createLineLayoutData3());

		replicationErrorCheckBox = new CheckBox();
		replicationErrorCheckBox.setBoxLabel(VCMMessages.coldStandbySettingEmailAlertReplicationError());
		replicationErrorCheckBox.ensureDebugId("bf350c3f-19b0-4643-ac00-c744202a3b23");
		addTaskItem(jobAlertsPanel, replicationErrorCheckBox, "");

		conversionSuccess = new CheckBox();
		conversionSuccess.setBoxLabel(VCMMessages.coldStandbySettingEmailAlertConversionSuccess());
		conversionSuccess.ensureDebugId("d10250f0-6ca0-42b7-adc2-e35ebef95858");
		addTaskItem(jobAlertsPanel, conversionSuccess, "");
		
		failoverFailure = new CheckBox();
		failoverFailure.setBoxLabel(uiConstants.coldStandbySettingEmailAlertProvisionFailure());
		failoverFailure.ensureDebugId("8ab50ad7-61d8-4918-94d5-6889beb99968");
		addTaskItem(jobAlertsPanel, failoverFailure, "");
	}
	
	private void createHypervisorAlertPanel() {
		hypervisorAlertPanel = PlanGuiUtil.createTaskItemPanel();
		add(hypervisorAlertPanel, PlanGuiUtil.createLineLayoutData());

		notReachableCheckBox = new CheckBox();
		notReachableCheckBox.setBoxLabel("");
		notReachableCheckBox.ensureDebugId("cea43e66-0c89-439c-9d37-bdc83856e13d");
		// Here the check box has no text of its own; the alert name sits in the left label column
		// instead.
		addTaskItem(hypervisorAlertPanel, notReachableCheckBox, uiConstants.coldStandbySettingEmailAlertNotReachable());
	}
	
	private void createVmStorageAlertPanel() {
		vmStorageAlertPanel = PlanGuiUtil.createTaskItemPanel();
		add(vmStorageAlertPanel, PlanGuiUtil.createLineLayoutData());

		HBoxLayoutContainer spaceContainer = new HBoxLayoutContainer();

		spaceContainer.ensureDebugId("d5324ca9-0bca-47d6-a050-d391a892e1c0");

		replicationSpaceCheckBox = new CheckBox();
		replicationSpaceCheckBox.setBoxLabel("");
		replicationSpaceCheckBox.ensureDebugId("b4317a30-abd0-4f55-b145-731f72e8ba0b");
		replicationSpaceCheckBox.addValueChangeHandler(getChangeEventListener());
		spaceContainer.add(replicationSpaceCheckBox);

		// Defaults to 5, matching the initial "%" unit. Negatives and blanks are flagged by the
		// field, and the validator below caps the value.
		replicationSpaceNumberField = new LongField();
		replicationSpaceNumberField.setValue(5l);
		replicationSpaceNumberField.setWidth(100);
		replicationSpaceNumberField.ensureDebugId("d088c146-704d-483c-88f7-f9b0adf839fa");
		replicationSpaceNumberField.setAllowDecimals(true);
		replicationSpaceNumberField.setAllowNegative(false);
		replicationSpaceNumberField.setAllowBlank(false);
		
		// Declared final so the selection handler can change its cap when the unit changes.
		final MaxNumberValidator<Long> maxValidator = new MaxNumberValidator<Long>(100L);
		replicationSpaceNumberField.addValidator(maxValidator);
		
		replicationSpaceNumberField.disable();
		spaceContainer.add(replicationSpaceNumberField);

		replicationSpaceComboBox = new StringComboBox();
		replicationSpaceComboBox.ensureDebugId("2d339aed-cec8-4abe-a553-81acbbfbf872");
		replicationSpaceComboBox.setEditable(false);
		replicationSpaceComboBox.add("%");
		replicationSpaceComboBox.add("MB");
		replicationSpaceComboBox.setValue("%");
		replicationSpaceComboBox.disable();
		replicationSpaceComboBox.setWidth(60);
		// Switching units resets the threshold to that unit's default and cap, then revalidates.
		// "%" gives 5 with a cap of 100; "MB" gives 200 with a cap of 9999999999.
		replicationSpaceComboBox.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(SelectionEvent<String> event) {
				String selectedItem = replicationSpaceComboBox.getValue();
				if (selectedItem.equals("%")) {
					replicationSpaceNumberField.setValue(5l);
					maxValidator.setMaxNumber(100l);
					replicationSpaceNumberField.validate();
				}
				else {
					replicationSpaceNumberField.setValue(200l);
					maxValidator.setMaxNumber(9999999999l);
					replicationSpaceNumberField.validate();
				}
				
			}
		});
		
		spaceContainer.add(replicationSpaceComboBox);
		addTaskItem(vmStorageAlertPanel, spaceContainer,
				uiConstants.coldStandbySettingEmailAlertReplicationSpace());
	}
	
	/**
	 * Writes every alert flag and the space settings into the script, whether or not alerts are
	 * enabled. The mail settings go through EmailAlertBaseSettings and are converted to the
	 * script's EmailModel.
	 */
	@Override
	public void buildValue(AlertJobScript alertJobScript) {
		EmailAlertBaseSettings emailBaseSetting = new EmailAlertBaseSettings();
		basicSettingPanel.buildValue(emailBaseSetting);
		EmailModel emailModel = ConversionUtil.convertEmailAlertBaseSettingsToEmailModel(emailBaseSetting);
		alertJobScript.setEmailModel(emailModel);

		alertJobScript.setMissHeatbeat(missHeatbeatCheckBox.getValue());
		alertJobScript.setAutoFaiover(autoFaioverCheckBox.getValue());
		alertJobScript.setManualFailover(manualFailOverCheckBox.getValue());
		alertJobScript.setNotreachable(notReachableCheckBox.getValue());
		alertJobScript.setReplicationError(replicationErrorCheckBox.getValue());
		alertJobScript.setReplicationSpaceWarning(replicationSpaceCheckBox.getValue());

		// getValue() is null if the field was left blank, and the number is then not set;
		// validate() returns false in that case only when the space warning is checked.
		if (replicationSpaceNumberField.getValue() != null) {
			// The long value is widened to float for the script; for example, 200 is stored as
			// 200.0.
			alertJobScript.setSpaceMeasureNumber(replicationSpaceNumberField.getValue().floatValue());
		}
		// The unit is written even when the number was left blank.
		alertJobScript.setSpaceMeasureUnit(replicationSpaceComboBox.getValue());
		alertJobScript.setConversionSuccess(conversionSuccess.getValue());
		alertJobScript.setFailoverFailure(failoverFailure.getValue());
	}

	@Override
	public void applyValue(AlertJobScript alertJobScript) {
		// A null script leaves the panel in its current, constructor-default state.
		if (alertJobScript == null) {
			return;
		}
		
		EmailModel emailModel = alertJobScript.getEmailModel();
		EmailAlertBaseSettings emailBaseSetting = ConversionUtil.convertEmailModelToEmailAlertBaseSettings(emailModel);
		// When the loaded settings are disabled, only the enable box is set and every other widget
		// keeps its default.
		enableSettings.setValue(emailBaseSetting.isEnableSettings());
		if (!emailBaseSetting.isEnableSettings()) {
			return;
		}
		setEnableSettings(emailBaseSetting.isEnableSettings());
		basicSettingPanel.applyValue(emailBaseSetting);

		missHeatbeatCheckBox.setValue(alertJobScript.isMissHeatbeat());
		autoFaioverCheckBox.setValue(alertJobScript.isAutoFaiover());
		manualFailOverCheckBox.setValue(alertJobScript.isManualFailover());
		notReachableCheckBox.setValue(alertJobScript.isNotreachable());
		replicationErrorCheckBox.setValue(alertJobScript.isReplicationError());
		replicationSpaceCheckBox.setValue(alertJobScript.isReplicationSpaceWarning());
		// Called after the check box is restored so the number field and unit combo match the
		// loaded flag.
		updateReplicationSpaceEnableStatus();

		if(alertJobScript.isReplicationSpaceWarning())
		{
			// The float from the script is truncated toward zero, so 12.7 loads as 12. When the
			// warning is off, the field keeps its default.
			replicationSpaceNumberField.setValue((long)alertJobScript.getSpaceMeasureNumber());
		}
		conversionSuccess.setValue(alertJobScript.isConversionSuccess());
		failoverFailure.setValue(alertJobScript.isFailoverFailure());

		String spaceMeasureUnit = alertJobScript.getSpaceMeasureUnit();
		// Passes true so the combo fires its change events while the stored unit is restored.
		replicationSpaceComboBox.setValue(spaceMeasureUnit, true);
		
		// A generate type of 2 marks the source as remote replicated, and the matching rows are
		// hidden at once.
		isSourceTaskRemoteReplicate = alertJobScript.getGenerateType() == 2 ? true : false;
		if (isSourceTaskRemoteReplicate) {
			hideItems(true);
		}
	}
	
	/**
	 * Returns true without further checks when alerts are disabled. Otherwise the basic settings
	 * must pass, and the threshold is checked only if the space warning is ticked.
	 */
	@Override
	public boolean validate() {
		if (!enableSettings.getValue()) {
			return true;
		}
		
		if (!basicSettingPanel.validate()) {
			return false;
		}

		if (replicationSpaceCheckBox.getValue()) {
			Number replicationSpace = replicationSpaceNumberField.getValue();
			if (replicationSpace == null) {
				return false;
			}
			
			// Percent thresholds must lie in 1 to 100, so 0 or 150 fails and 50 passes; MB
			// thresholds only need to be non-negative, so 0 passes.
			if (replicationSpaceComboBox.getValue().equals("%")) {
				if (replicationSpace.doubleValue() < 1 ||  replicationSpace.doubleValue() > 100) {
					return false;
				}
			}
			else {
				if (replicationSpace.doubleValue() < 0) {
					return false;
				}
			}
		}

		return true;
	}
	
	/**
	 * The one lazily built instance serves both check boxes. Any other source reaching it is
	 * ignored.
	 */
	public ValueChangeHandler<Boolean> getChangeEventListener() {
		if (changeEventListener == null) {
			changeEventListener = new ValueChangeHandler<Boolean>() {

				public void onValueChange(ValueChangeEvent<Boolean> event) {
					Object source = event.getSource();
					if (source == replicationSpaceCheckBox) {
						updateReplicationSpaceEnableStatus();
					}
					else if (source == enableSettings) {
						setEnableSettings(enableSettings.getValue());
					}
				}

			};
		}
		return changeEventListener;
	}

	/**
	 * The number field and unit combo follow the space warning check box: enabled when ticked,
	 * disabled otherwise.
	 */
	private void updateReplicationSpaceEnableStatus() {
		if (replicationSpaceCheckBox.getValue()) {
			replicationSpaceNumberField.enable();
			replicationSpaceComboBox.enable();
		}
		else {
			replicationSpaceNumberField.disable();
			replicationSpaceComboBox.disable();
		}
	}

	/**
	 * Registers for source-change events only while attached, so a panel that is off screen
	 * receives none.
	 */
	@Override
	protected void onAttach() {
		super.onAttach();
		PlanManager.getInstance().registerVsbSourceChangeEventHandler(this);
	}

	@Override
	protected void onDetach() {
		// Unregistered before super.onDetach so no event reaches the panel while it is being
		// detached.
		PlanManager.getInstance().unregisterVsbSourceChangeEventHandler(this);
		super.onDetach();
	}

	@Override
	public void onVsbSourceChangeChange(VsbSourceChangeEvent event) {
		EventModel taskModel = event.getTaskModel();
		if (taskModel == null) {
			return;
		}
		if (taskModel.getEventType() == TaskType.Replication) {
			GatewayEntity gateway = taskModel.getPlanReplicationTaskModel().getSiteEntity();
			if (gateway != null && gateway.getId() != null && gateway.getId().getRecordId() != LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId()) {
				isSourceTaskRemoteReplicate = true;
			}
			else {
				isSourceTaskRemoteReplicate = false;
			}
		}
		else {
			isSourceTaskRemoteReplicate = false;
		}
		
		// Visibility is refreshed immediately, combining the new source flag with the fixed remote
		// conversion flag.
		hideItems(isForRemoteVCM || isSourceTaskRemoteReplicate);
	}

	/**
	 * Only stores the flag; row visibility changes at the next setEnableSettings or source-change
	 * event.
	 */
	public void setSourceTaskRemoteReplicate(boolean isSourceTaskRemoteReplicate) {
		this.isSourceTaskRemoteReplicate = isSourceTaskRemoteReplicate;
	}
}
