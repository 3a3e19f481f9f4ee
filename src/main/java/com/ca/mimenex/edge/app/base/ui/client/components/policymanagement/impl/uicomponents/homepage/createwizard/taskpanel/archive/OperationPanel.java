/*
 * Holds the eject-media option for an archive plan: a check box beside a wrapped label, framed by
 * a form layout titled with the eject-upon-completion caption. buildValue writes the check box
 * state into the model's archive job settings as an integer code, and applyValue restores it. A
 * second check box carries the disable-file-estimate flag through the same two methods. validate
 * always passes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class OperationPanel extends MyVerticalLayoutContainer implements
		HasValidateValue<ArchivePolicyEventModel> {
	
	/**
	 * Its value goes straight into the model's disable-file-estimate flag and comes back from it
	 * unchanged.
	 */
	private CheckBox fileEstimateCheckBox = new CheckBox();
	private CheckBox ejectMediaCheckBox = new CheckBox();
	
	public OperationPanel(){
		MyVerticalLayoutContainer operationContiner = this;
		operationContiner.add(createEject(), PlanGuiUtil
				.createLineLayoutData3());
	} 
	
	private IsWidget createEject() {
		MyVerticalLayoutContainer ejectContainer = new MyVerticalLayoutContainer();
		HorizontalPanel ejeHPanel = new HorizontalPanel();
		ejeHPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		// The box label stays empty; the text sits in a separate Label so it can wrap within a
		// fixed 400px width.
		ejectMediaCheckBox.setBoxLabel("");
		ejeHPanel.add(ejectMediaCheckBox);
		Label ejeLaber = Gxt3Factory.createTextWithNoPadding(PlanManager.uiConstants.ejectMedia());
		ejeHPanel.add(ejeLaber);
		ejeLaber.setWordWrap(true);
		ejeLaber.setWidth("400px");
		ejectContainer.add(ejeHPanel);
		return PlanGuiUtil.createFormLayout3(
				PlanManager.uiConstants.ejectMediaUponCompletion(), ejectContainer);
	}

	@Override
	public void buildValue(ArchivePolicyEventModel value) {
		value.getArchiveJobAdvance().setDisableFileEstimate(fileEstimateCheckBox.getValue());
		
		// Checked is stored as 1 and unchecked as 2, so no other code is written from here.
		value.getArchiveJobAdvance().setEjectMediaOption(ejectMediaCheckBox.getValue() ? 1:2);
	}

	@Override
	public void applyValue(ArchivePolicyEventModel value) {
		
		fileEstimateCheckBox.setValue(value.getArchiveJobAdvance().isDisableFileEstimate());
		// Only code 1 checks the box; 2 or any other stored value, such as 0, leaves it unchecked,
		// which buildValue would then save as 2.
		ejectMediaCheckBox.setValue(value.getArchiveJobAdvance().getEjectMediaOption() == 1);

	}

	@Override
	public boolean validate() {	
		return true;
	}

}
