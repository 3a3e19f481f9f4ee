package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.user.client.ui.HasValue;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Radio;

public class StandinPanel extends MyVerticalLayoutContainer implements HasValidateValue<JobScriptCombo>{
	
	private VMHeartBeatPanel heartBeatPanel;
	private HBoxLayoutContainer recovery;
	private Radio radioYes;
	private Radio radioNo;
	private ToggleGroup rg;
	private Component autoFailoverPanel;
	/**
	 * Defaults to true, so the radio choice is honored until a caller turns the feature off.
	 */
	private boolean autoFailover = true;
	
	public StandinPanel(){
		super();

		// Kept in a field so that setAutoFailover can later hide this whole labeled row.
		autoFailoverPanel = PlanGuiUtil.createFormLayout3(UIContext.Constants.coldStandbySettingStandinRecoveryTypeAutomatic(), createRecoveryPanel());
		this.add(autoFailoverPanel, PlanGuiUtil.createLineLayoutData3());
		this.add(PlanGuiUtil.createFormLayout3(ComponentPolicyManagement.UISTRINGS.planTaskVSBHeartBeatProperties(), createHeartProperties()), PlanGuiUtil.createLineLayoutData3());
	}
	
	private Component createRecoveryPanel(){
		recovery = new HBoxLayoutContainer();
		recovery.ensureDebugId("ce1bb49e-b417-4000-ad5d-48c2ad1bc183");
		rg=new ToggleGroup();
		radioYes = new Radio();
		radioYes.ensureDebugId("a8ec7860-c152-4292-b2e8-b9fd8af0b8d6");
		radioYes.setBoxLabel(UIContext.Constants.trueValue());
		rg.add(radioYes);
		recovery.add(radioYes);
		
		radioNo = new Radio();
		radioNo.ensureDebugId("4e8aa4a8-f96b-48dd-9326-8de9e65cf032");
		radioNo.setBoxLabel(UIContext.Constants.falseValue());
		rg.add(radioNo);
		// No is preselected, so a new plan saves automatic failover as false unless the user picks
		// Yes.
		rg.setValue(radioNo);
		recovery.add(radioNo);
		
		return recovery;
	}
	
	private Component createHeartProperties(){
		heartBeatPanel = new VMHeartBeatPanel();
		heartBeatPanel.ensureDebugId("8a2f6ff3-fb86-47af-b007-12a25c73877a");
		return heartBeatPanel;
	}

	@Override
	public void buildValue(JobScriptCombo combo) {
		FailoverJobScript failoverScript = combo.getFailoverJobScript();
		// While the row is hidden (autoFailover false), the radios are ignored and false is stored
		// even if Yes is selected. The combo must already hold a failover script.
		failoverScript.setAutoFailover(autoFailover ? radioYes.getValue()  : false);
		heartBeatPanel.buildValue(combo);
	}

	@Override
	public void applyValue(JobScriptCombo combo) {
		FailoverJobScript failoverScript = combo.getFailoverJobScript();
		// A missing failover script leaves the radios as they are; the heartbeat panel is still
		// applied below.
		if(failoverScript != null){
			if(failoverScript.isAutoFailover()){
				rg.setValue(radioYes);
			}else{
				rg.setValue(radioNo);
			}
		}
		heartBeatPanel.applyValue(combo);
	}

	@Override
	public boolean validate() {
		if (!heartBeatPanel.validate()){
			return false;
		}
		return true;
	}

	public boolean isAutoFailover() {
		return autoFailover;
	}

	public void setAutoFailover(boolean autoFailover) {
		this.autoFailover = autoFailover;
		// Only visibility changes and the radio selection is kept, but buildValue stores false
		// while the flag is off.
		autoFailoverPanel.setVisible(autoFailover);
	}

}
