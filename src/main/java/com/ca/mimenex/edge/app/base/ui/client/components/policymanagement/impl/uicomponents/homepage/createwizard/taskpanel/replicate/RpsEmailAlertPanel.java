/*
 * Panel for the replication server's email alert settings. A checkbox turns alerts on, and only
 * while it is checked are the basic email settings and job alert panels enabled and validated.
 * applyValue loads an RPSPolicy's email alert settings and job alerts into the widgets, and
 * buildValue writes them back. Both reach the settings through the policy's RPS settings object.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.EmailAlertBasicSettingPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class RpsEmailAlertPanel extends MyVerticalLayoutContainer implements HasValidateValue<RPSPolicy>{

	private CheckBox enableSettings;
	private EmailAlertBasicSettingPanel basicSettingPanel;	
	private RpsJobAlertPanel jobAlertPanel;
	
	
	/**
	 * createBasicPanel creates the checkbox and basic panel, and setEnableSettings runs last
	 * because it needs both sub-panels. As a result, the panel starts with alerts disabled.
	 */
	public RpsEmailAlertPanel() {
		this.add(PlanGuiUtil.createFormLayout3(UIContext.Constants.enableEmailAlertSettings(), createBasicPanel()), PlanGuiUtil.createLineLayoutData3());		
		jobAlertPanel = new RpsJobAlertPanel();
		jobAlertPanel.ensureDebugId("15af3ced-d5c2-4513-8338-86df1ff7c42f");
		this.add(PlanGuiUtil.wrapFieldSet3(jobAlertPanel, UIContext.Constants.backupJobAlerts()));
		
		setEnableSettings(false);
	}
	
	
	private Component createBasicPanel() {
		HBoxLayoutContainer childContainer = new HBoxLayoutContainer();
		childContainer.ensureDebugId("39d58dd4-3f80-4d43-8b96-98f755557e25");
		enableSettings = new CheckBox();
		enableSettings.ensureDebugId("b9d9d98b-ef1c-40ea-bd7b-353f843aa3c9");
		enableSettings.setValue(false);
		enableSettings.setBoxLabel("");
		childContainer.add(enableSettings);
		// Each user toggle enables or disables both settings panels immediately.
		enableSettings.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				setEnableSettings(enableSettings.getValue());
			}
		});
		
		basicSettingPanel = new EmailAlertBasicSettingPanel();
		basicSettingPanel.setWidth(300);
		basicSettingPanel.ensureDebugId("7125c87e-b2b5-47fa-8410-88908d93fdd8");
		basicSettingPanel.setTaskType(TaskType.Replication);		
		childContainer.add(basicSettingPanel);	
		return childContainer;
	}
	
	/**
	 * Enables or disables only the two sub-panels; the checkbox itself stays editable.
	 */
	private void setEnableSettings(boolean m_bEnabled) {
		basicSettingPanel.setEnabled(m_bEnabled);		
		jobAlertPanel.setEnabled(m_bEnabled);
	}

	@Override
	public void buildValue(RPSPolicy value) {
		RpsEmailAlertSettings emailAlertSettings = value.getRpsSettings().getRpsEmailAlertSettings();
		// Stores the checkbox state. The sub-panels still write their values when alerts are off.
		emailAlertSettings.setEnableSettings(enableSettings.getValue());
		basicSettingPanel.buildValue(emailAlertSettings);
		jobAlertPanel.buildValue(value);
	}

	@Override
	public void applyValue(RPSPolicy value) {
		RpsEmailAlertSettings emailAlertSettings = value.getRpsSettings().getRpsEmailAlertSettings();
		
		enableSettings.setValue(emailAlertSettings.isEnableSettings());
		// Set explicitly so the panels match the loaded flag without relying on setValue to fire
		// the change handler.
		setEnableSettings(emailAlertSettings.isEnableSettings());
		basicSettingPanel.applyValue(emailAlertSettings);
		jobAlertPanel.applyValue(value);
	}

	@Override
	public boolean validate() {		
		// With alerts off, the sub-panels are not checked, so values in disabled fields cannot
		// fail validation.
		if(!enableSettings.getValue().booleanValue())
			return true;
		return basicSettingPanel.validate() && jobAlertPanel.validate();
	}

}
