/*
 * Builds the email-alert section of a backup plan wizard: a checkbox row with the basic mail
 * settings, followed by job, disk-space and resource alert groups. Those groups are shown and
 * editable only while the checkbox is ticked. The checkbox state, whether set by the user or by
 * applyValue, reaches the child panels through setEnableSettings. buildValue and applyValue move
 * data between the panels and a PolicyBackupEventModel. When the plan context reports an RPS
 * destination, the basic settings are also written into the RPS alert settings, and the isHBBU
 * flag selects the vSphere task type and keeps the resource group hidden and out of validation.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupEmail;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.EmailAlertBasicSettingPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class EmailAlertPanel extends MyVerticalLayoutContainer implements HasValidateValue<PolicyBackupEventModel>
{
	private CheckBox enableSettings;
	private EmailAlertBasicSettingPanel basicSettingPanel;
	private JobAlertPanel  jobAlertPanel;
	private DiskAlertPanel diskAlertPanel;
	private ResourceAlertPanel resourceAlertPanel;
	/**
	 * Holds the last destination reported by the context's change callback; it stays false when no
	 * context is given, so buildValue then fills only the BackupEmail settings.
	 */
	Boolean isRpsDestination = false;
	/**
	 * Set in the constructor before createBasicPanel reads it to choose the task type.
	 */
	private boolean isHBBU = false;
	/**
	 * Scroll container holding this panel; it is moved when alerts are switched on.
	 */
	private ScrollSupport parent;
	
	public EmailAlertPanel(final PlanBackupTaskContext context,boolean isHBBU, ScrollSupport parent, boolean isLinuxNode)
	{
		this.isHBBU = isHBBU;
		this.parent = parent;
		
		// createBasicPanel must run first, because it creates enableSettings and
		// basicSettingPanel, which setEnableSettings and the value methods use.
		this.add(PlanGuiUtil.wrapField(UIContext.Constants.enableEmailAlertSettings(),createBasicPanel()),PlanGuiUtil.createLineLayoutData3());
		jobAlertPanel = new JobAlertPanel(context,this.isHBBU,isLinuxNode);
		jobAlertPanel.ensureDebugId("2ff6e1bf-9f46-467b-bc35-0d363f8ae9fa");
		this.add(PlanGuiUtil.wrapFieldSet3(jobAlertPanel, UIContext.Constants.backupJobAlerts()));
		diskAlertPanel = new DiskAlertPanel(context);
		diskAlertPanel.ensureDebugId("4411c6f6-c431-4809-8456-da3bf35a20d8");
		this.add(PlanGuiUtil.wrapFieldSet3(diskAlertPanel ,  UIContext.Constants.diskSpaceAlerts()));
		resourceAlertPanel = new ResourceAlertPanel();
		resourceAlertPanel.ensureDebugId("01ce21f5-2582-4c35-9d34-7da02741d981");
		this.add(PlanGuiUtil.wrapFieldSet3(resourceAlertPanel, UIContext.Constants.pkiAlerts()));
		
		
		// Runs only after all four child panels exist, since it touches each of them; every alert
		// group starts disabled and hidden to match the unticked checkbox.
		setEnableSettings(false);
		if(this.isHBBU)
		{
			// For HBBU the resource group is hidden once here, and setEnableSettings never shows
			// it again.
			resourceAlertPanel.setVisible(false);
		}
		
		if (context!=null)
		{
			// The command reads isToRps on each destination change, so buildValue uses the
			// destination current when it runs.
			context.onDestinationChange(new Command() {
				@Override
				public void execute() {
					
					isRpsDestination=context.isToRps();
				}});
		}
	}
	
	private Widget createBasicPanel()
	{
		HorizontalPanel childContainer = new HorizontalPanel();
		childContainer.ensureDebugId("ead7a7a7-a9ad-4c73-aaa7-ee182a14f895");
		childContainer.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		enableSettings = new CheckBox();
		enableSettings.ensureDebugId("b9d9d98b-ef1c-40ea-bd7b-353f843aa3cf");
		enableSettings.setValue(false);
		enableSettings.setBoxLabel("");
		childContainer.add(enableSettings);
		enableSettings.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				
				setEnableSettings(enableSettings.getValue());
				// Scrolling happens only when the box is ticked; unticking hides the groups
				// without moving the view.
				if(enableSettings.getValue())
				{
					// scroll down so the newly shown alert panels come into view
					parent.setVerticalScrollPosition(parent.getVerticalScrollPosition() + 465);
				}
			}
		});
		
		
		basicSettingPanel = new EmailAlertBasicSettingPanel();
		if(this.isHBBU)
		{
			basicSettingPanel.setTaskType(TaskType.VSphereBackUP);
		}
		else
		{
			basicSettingPanel.setTaskType(TaskType.BackUP);			
		}
		basicSettingPanel.ensureDebugId("41242c5c-ed89-4014-beb1-cdf8fdb362a8");
		childContainer.add(basicSettingPanel);
		return childContainer;
	}
	
	/**
	 * Enables and shows, or disables and hides, the alert groups together; the basic panel is only
	 * enabled or disabled, so it stays visible in the checkbox row.
	 */
	private void setEnableSettings (boolean enable)
	{
		basicSettingPanel.setEnabled(enable);
		jobAlertPanel.setEnabled(enable);
		diskAlertPanel.setEnabled(enable);
		jobAlertPanel.setVisible(enable);
		diskAlertPanel.setVisible(enable);
		if(!this.isHBBU)
		{
			resourceAlertPanel.setEnabled(enable);
			resourceAlertPanel.setVisible(enable);
		}
	
	}

	@Override
	public void buildValue(PolicyBackupEventModel value) {
		BackupEmail emailValue = value.getPreferenceConfiguration().getEmailAlerts();
		emailValue.setEnableSettings(enableSettings.getValue());
		basicSettingPanel.buildValue(emailValue);
		// With an RPS destination, both objects get the same flag and basic values from one panel;
		// for example, with the box ticked, both BackupEmail and the RPS settings get
		// enableSettings true.
		if(isRpsDestination)
		{
			RpsEmailAlertSettings rpsEmailValue = value.getRpsEmailAlertSettings();
			rpsEmailValue.setEnableSettings(enableSettings.getValue());
			basicSettingPanel.buildValue(rpsEmailValue);
		}
		jobAlertPanel.buildValue(value);
		diskAlertPanel.buildValue(value);
		resourceAlertPanel.buildValue(emailValue);
	}

	@Override
	public void applyValue(PolicyBackupEventModel value) {
		BackupEmail emailValue = value.getPreferenceConfiguration().getEmailAlerts();
		// In GWT, setValue without the fire flag raises no ValueChangeEvent, so the explicit call
		// below syncs the child panels and the scroll handler does not run.
		enableSettings.setValue(emailValue.isEnableSettings());
		setEnableSettings(emailValue.isEnableSettings());
		basicSettingPanel.applyValue(emailValue);
		jobAlertPanel.applyValue(value);
		diskAlertPanel.applyValue(value);
		resourceAlertPanel.applyValue(emailValue);
	}
	@Override
	public boolean validate() {
		
		// When alerts are off, no panel is checked, so hidden fields with invalid input do not
		// fail validation.
		if (!enableSettings.getValue())
			return true;
	
		// The && chain stops at the first panel that fails, so later panels are not validated in
		// that call.
		if(this.isHBBU)
			return basicSettingPanel.validate()&&jobAlertPanel.validate()&&diskAlertPanel.validate();
		
		return basicSettingPanel.validate()&&jobAlertPanel.validate()
				&&diskAlertPanel.validate()&&resourceAlertPanel.validate();
	}
}
