/*
 * Archive mode picker with two radios, append and overwrite, placed in one toggle group so that
 * only one can be selected; append is selected at construction. buildValue stores the choice as a
 * media usage mode number in the archive job schedule model, and applyValue selects the matching
 * radio. validate accepts either choice.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.user.client.ui.HasValue;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Radio;

public class ArchiveScheduleModePanel extends MyVerticalLayoutContainer implements HasValidateValue<ArchivePolicyEventModel>{
	private Radio appendRadio;
	 
	private Radio overwriteRadio; 
	 
	private ToggleGroup modeGroup; 
	
	private UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	
	public ArchiveScheduleModePanel()
	{
		MyVerticalLayoutContainer container = this;
		
		MyVerticalLayoutContainer checkboxContainer = new MyVerticalLayoutContainer();
		
		modeGroup = new ToggleGroup();
		 
		appendRadio = new Radio();
		appendRadio.setBoxLabel(uiConstants.archiveAppend());
		appendRadio.ensureDebugId("c717793d-812f-4d59-bdd6-c4a18a7e9968");
		// Joining the toggle group makes selecting one radio clear the other. Both radios must be
		// added before the default is set below.
		modeGroup.add((HasValue<Boolean>) appendRadio);
		
		overwriteRadio = new Radio();
		overwriteRadio.setBoxLabel(uiConstants.archiveOverwrite());
		overwriteRadio.ensureDebugId("c717793d-812f-4d59-bdd6-c4a18a7e9788");
		modeGroup.add((HasValue<Boolean>) overwriteRadio);
		// This default holds until applyValue runs, so a new policy starts in append mode.
		modeGroup.setValue(appendRadio, true);
		
		checkboxContainer.add(appendRadio,PlanGuiUtil.createLineLayoutData3());
		checkboxContainer.add(overwriteRadio,PlanGuiUtil.createLineLayoutData3());
		
		container.add(PlanGuiUtil.createFormLayout3(uiConstants.archiveMode(), checkboxContainer),createLineLayoutData3());
	}
	
	/**
	 * Layout data with a 10-pixel left margin, used for the form row that holds the two radios.
	 */
	public static CssFloatLayoutContainer.CssFloatData createLineLayoutData3(){	 
		return MyVerticalLayoutContainer.getLayoutData(new Margins(0,0,0,10));
	}

	// media usage mode: 1 = overwrite, 0 = append
	@Override
	public void buildValue(ArchivePolicyEventModel value) {
		value.getArchiveJobScheduleModel().setAchiveMediaUsageMode((overwriteRadio.getValue() ? 1 : 0));
		
	}

	@Override
	public void applyValue(ArchivePolicyEventModel value) {
		// Any stored value other than 1, for example 0 or 5, selects append. So unexpected modes
		// display as append, and the next buildValue saves them as 0.
		if(value.getArchiveJobScheduleModel().getArchiveMediaUsageMode() == 1)
		{
			modeGroup.setValue(overwriteRadio, true);  
		}
		else
		{
			modeGroup.setValue(appendRadio, true); 
		}
	}

	@Override
	public boolean validate() {
		// Either radio is a valid choice and one is always selected, so there is nothing to
		// reject.
		return true;
	}
	
}
