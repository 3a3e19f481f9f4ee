/*
 * Builds the archive-to-tape email alert section: an enable checkbox beside an
 * EmailAlertBasicSettingPanel, and below it a group of six job alert checkboxes. setEnableSettings
 * ties the two parts together: the enable flag switches the basic panel on or off and shows or
 * hides the job alert group. It runs at construction, on each user toggle and in applyValue.
 * buildValue and applyValue move the enable flag, the basic settings and the six alert flags
 * between the widgets and the model's archive job advance settings. validate asks the basic panel
 * to validate only when alerts are enabled.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.IEmailConfigModel;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.NotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.EmailAlertBasicSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.PreferencesEmailSettingsWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class EmailAlertsPanel extends MyVerticalLayoutContainer implements
        HasValidateValue<ArchivePolicyEventModel> {

	private CheckBox enableCheckBox = new CheckBox();
	private CheckBox jobCompletedSuccessCheckBox = new CheckBox();
	private CheckBox jobInCompletedCheckBox = new CheckBox();
	private CheckBox jobCanceledByUserCheckBox = new CheckBox();
	private CheckBox jobFailedCheckBox = new CheckBox();
	private CheckBox mediaNotAvailableCheckBox = new CheckBox();
	private CheckBox formatBlankTapeCheckBox = new CheckBox();
	/**
	 * Holds the job alert group so setEnableSettings can enable, and show or hide, all six
	 * checkboxes at once.
	 */
	private MyVerticalLayoutContainer jobAlerts = new MyVerticalLayoutContainer();
	private EmailAlertBasicSettingPanel basicSettingPanel;
	protected PreferencesEmailSettingsWindow settingsDlg;
	protected IEmailConfigModel edgeEmailSettingsModel = null;
	protected NotificationSet notificationSet;
	/**
	 * The field initializer runs before the constructor body, so createBasicPanel passes this task
	 * type to the basic setting panel.
	 */
	private TaskType taskType = TaskType.ArchiveToTape;
	
	/**
	 * Adds the enable row and then the job alert group, and starts in the disabled state.
	 * setEnableSettings must come after createBasicPanel, because it uses basicSettingPanel, which
	 * that method creates.
	 */
	public EmailAlertsPanel() {
		
		add(PlanGuiUtil.createFormLayout3(UIContext.Constants.enableEmailAlertSettings(),
                createBasicPanel()), PlanGuiUtil.createLineLayoutData3());
		jobAlerts.add(createJobAlerts(),null);
		add(jobAlerts,PlanGuiUtil.createLineLayoutData3());
		setEnableSettings(false);
		
	}

	private Widget createBasicPanel() {
        HorizontalPanel childContainer = new HorizontalPanel();

        enableCheckBox.setBoxLabel("");
        enableCheckBox.setValue(false);
        childContainer.add(enableCheckBox);
        // Reads the checkbox rather than the event, and applies each user toggle to the dependent
        // widgets.
        enableCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
            	setEnableSettings(enableCheckBox.getValue());
            }
        });

        basicSettingPanel = new EmailAlertBasicSettingPanel();
        basicSettingPanel.setTaskType(taskType);
        basicSettingPanel.setWidth(300);
        basicSettingPanel.ensureDebugId("4e70499e-87c9-42f6-a826-d801e46faedf");
        childContainer.add(basicSettingPanel);

        return childContainer;
    }

	/**
	 * Stacks the six alert checkboxes in a column inside a 200-pixel float cell with a 5-pixel
	 * bottom margin, labelled as job alerts.
	 */
	private IsWidget createJobAlerts() {
		MyVerticalLayoutContainer jobAlertsMainContainer = new MyVerticalLayoutContainer();
		MyVerticalLayoutContainer jobAlertsContainer = new MyVerticalLayoutContainer();
		HorizontalPanel jobAlertsHContainer = new HorizontalPanel();
		

		jobCompletedSuccessCheckBox.setBoxLabel(PlanManager.uiConstants.jobCompleted());
		jobInCompletedCheckBox.setBoxLabel(PlanManager.uiConstants.jobIncompleted());
		jobCanceledByUserCheckBox.setBoxLabel(PlanManager.uiConstants.jobCanceledByUser());
		jobFailedCheckBox.setBoxLabel(PlanManager.uiConstants.jobFailed());
		mediaNotAvailableCheckBox.setBoxLabel(PlanManager.uiConstants.mediaNotAvailable());
		formatBlankTapeCheckBox.setBoxLabel(PlanManager.uiConstants.formatBlankTape());

		jobAlertsContainer.add(jobCompletedSuccessCheckBox,PlanGuiUtil.createLineLayoutData3());
		jobAlertsContainer.add(jobInCompletedCheckBox,PlanGuiUtil.createLineLayoutData3());
		jobAlertsContainer.add(jobCanceledByUserCheckBox,PlanGuiUtil.createLineLayoutData3());
		// The failed-job box gets its own 200-pixel cell with a 20-pixel right margin and a
		// 10-pixel bottom margin instead of the shared line layout.
		jobAlertsContainer.add(jobFailedCheckBox, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 20, 10, 0)));
		jobAlertsContainer.add(mediaNotAvailableCheckBox,PlanGuiUtil.createLineLayoutData3());
		jobAlertsContainer.add(formatBlankTapeCheckBox,PlanGuiUtil.createLineLayoutData3());
		jobAlertsHContainer.add(jobAlertsContainer);
		
		jobAlertsMainContainer.add(jobAlertsHContainer, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 0, 5, 0)));
		return PlanGuiUtil.createFormLayout3(PlanManager.uiConstants.jobAlerts(), jobAlertsMainContainer);
	}

	@Override
	public void buildValue(ArchivePolicyEventModel value) {
		RpsEmailAlertSettings emailAlertSettings = value.getArchiveJobAdvance().getEmailAlertSettings();
		emailAlertSettings.setEnableSettings(enableCheckBox.getValue());
        basicSettingPanel.buildValue(emailAlertSettings);		
		value.getArchiveJobAdvance().setAlertJobComplete(jobCompletedSuccessCheckBox.getValue());
		value.getArchiveJobAdvance().setAlertJobInComplete(jobInCompletedCheckBox.getValue());
		value.getArchiveJobAdvance().setAlertCanceledByUser(jobCanceledByUserCheckBox.getValue());
		value.getArchiveJobAdvance().setAlertJobFailed(jobFailedCheckBox.getValue());
		value.getArchiveJobAdvance().setAlertMediaInAvailable(mediaNotAvailableCheckBox.getValue());
		value.getArchiveJobAdvance().setAlertFormatBlankTape(formatBlankTapeCheckBox.getValue());

	}

	@Override
	public void applyValue(ArchivePolicyEventModel value) {
		// setEnableSettings is called explicitly after setting the checkbox, so visibility and
		// enable state match the loaded flag.
		enableCheckBox.setValue(value.getArchiveJobAdvance().getEmailAlertSettings().isEnableSettings());
		setEnableSettings(enableCheckBox.getValue());
		jobCompletedSuccessCheckBox.setValue(value.getArchiveJobAdvance().isAlertJobComplete());
		jobInCompletedCheckBox.setValue(value.getArchiveJobAdvance().isAlertJobInComplete());
		jobCanceledByUserCheckBox.setValue(value.getArchiveJobAdvance().isAlertCanceledByUser());
		jobFailedCheckBox.setValue(value.getArchiveJobAdvance().isAlertJobFailed());
		mediaNotAvailableCheckBox.setValue(value.getArchiveJobAdvance().isAlertMediaInAvailable());
		formatBlankTapeCheckBox.setValue(value.getArchiveJobAdvance().isAlertFormatBlankTape());
		
		// The basic panel reads its values from the same settings object whose enable flag was
		// loaded above.
		RpsEmailAlertSettings ras = value.getArchiveJobAdvance().getEmailAlertSettings();
        basicSettingPanel.applyValue(ras);

	}

	@Override
	public boolean validate() {
		// With alerts off, incomplete basic settings do not block the wizard. The job alert
		// checkboxes are not validated in either case.
		if(!enableCheckBox.getValue()){
			return true;
		}
		return basicSettingPanel.validate();
	}
	
	/**
	 * Disables the basic panel, and both disables and hides the job alert group, so with alerts
	 * off only the enable checkbox stays usable.
	 */
	private void setEnableSettings(boolean enabled) {
        basicSettingPanel.setEnabled(enabled);
        jobAlerts.setEnabled(enabled);
        jobAlerts.setVisible(enabled);
    }

}
