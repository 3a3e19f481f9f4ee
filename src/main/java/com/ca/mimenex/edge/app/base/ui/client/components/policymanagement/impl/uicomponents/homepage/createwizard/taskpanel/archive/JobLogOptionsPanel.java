/*
 * Lets the user pick one of three job log levels for an archive plan and moves that choice to and
 * from the plan model. The constructor builds a caption label above a radio group inside a form
 * layout. buildValue copies the selected radio into the model's job log option as a JobLogOption
 * value, and applyValue selects the matching radio from a loaded model. validate has nothing to
 * check and always passes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.JobLogOption;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Radio;

public class JobLogOptionsPanel extends MyVerticalLayoutContainer implements
		HasValidateValue<ArchivePolicyEventModel> {

	private Radio all = Gxt3Factory.createRadio();
	private Radio summary = Gxt3Factory.createRadio();
	private Radio disable = Gxt3Factory.createRadio();
	/**
	 * Makes the three radios mutually exclusive; buildValue and applyValue read and set the
	 * selection only through this group, never through the radios one by one.
	 */
	private ToggleGroup optionsToggleGroup = new ToggleGroup();
	
	public JobLogOptionsPanel() {
		MyVerticalLayoutContainer jobLogOptionsContainer = this;
		Label labelField = Gxt3Factory.createText(
				PlanManager.uiConstants.jobLogOptions());
		labelField.setStyleName("schedule_item_lable");
		jobLogOptionsContainer.add(labelField);
		jobLogOptionsContainer.add(createOptions(), PlanGuiUtil
				.createLineLayoutData3());
	}

	private IsWidget createOptions() {
		MyVerticalLayoutContainer commandContainer = new MyVerticalLayoutContainer();
		HorizontalPanel settingHContainer = new HorizontalPanel();
		final MyVerticalLayoutContainer settingContainer = new MyVerticalLayoutContainer();
		all.setBoxLabel(PlanManager.uiConstants.logAll());
		optionsToggleGroup.add(all);
		summary.setBoxLabel(PlanManager.uiConstants.logSummary());
		optionsToggleGroup.add(summary);
		disable.setBoxLabel(PlanManager.uiConstants.logDisabled());
		optionsToggleGroup.add(disable);
		// Log-all is preselected, so a plan that never goes through applyValue still saves
		// LOG_ALL_ACTIVITY.
		optionsToggleGroup.setValue(all);
		
		settingContainer.add(all, PlanGuiUtil.createLineLayoutData3());
		settingContainer.add(summary, PlanGuiUtil.createLineLayoutData3());
		settingContainer.add(disable, PlanGuiUtil.createLineLayoutData3());
		
		settingHContainer.add(settingContainer);
		commandContainer.add(settingHContainer, new CssFloatLayoutContainer.CssFloatData(200,
				new Margins(0, 0, 5, 0)));
		return PlanGuiUtil.createFormLayout3("", commandContainer);
	}
	@Override
	public void buildValue(ArchivePolicyEventModel value) {
		// Compares by identity with the radio instances held in the fields. If the group has no
		// selection, both tests fail and the else branch stores LOG_DISABLED.
		if(optionsToggleGroup.getValue() == all){
			value.getArchiveJobAdvance().setJogLogOption(JobLogOption.LOG_ALL_ACTIVITY.getValue());
		}else if(optionsToggleGroup.getValue() == summary){
			value.getArchiveJobAdvance().setJogLogOption(JobLogOption.LOG_SUMMARY_ONLY.getValue());
		}else{
			value.getArchiveJobAdvance().setJogLogOption(JobLogOption.LOG_DISABLED.getValue());
		}
	}
	@Override
	public void applyValue(ArchivePolicyEventModel value) {
		// The fallback here is summary, not disabled: any stored value other than the log-all or
		// disabled codes selects the summary radio, so a later buildValue would save
		// LOG_SUMMARY_ONLY.
		if(value.getArchiveJobAdvance().getJogLogOption() ==JobLogOption.LOG_ALL_ACTIVITY.getValue()){
			optionsToggleGroup.setValue(all);
		}else if(value.getArchiveJobAdvance().getJogLogOption()==JobLogOption.LOG_DISABLED.getValue()){
			optionsToggleGroup.setValue(disable);
		}else{
			optionsToggleGroup.setValue(summary);
		}
	}
	@Override
	public boolean validate() {
		// Any selection, including none, is accepted.
		return true;
	}

}
