/*
 * Holds the backup verification (scan) option of an archive plan as one check box next to a
 * wrapped label under a form caption. buildValue stores the check box as an integer verification
 * code in the model's archive job settings, and applyValue checks the box when the stored code
 * matches JobVerifiicationOption.SCAN. A window resize handler ties the label's width to the
 * browser width and then relays out the container given to the constructor. validate always
 * passes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.JobVerifiicationOption;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class VerificationPanel extends MyVerticalLayoutContainer implements
		HasValidateValue<ArchivePolicyEventModel> {
	
	private CheckBox verificationCheckBox = new CheckBox();
	/**
	 * Outer container supplied by the caller; it is relaid out after each label resize so its
	 * contents reflow to the new label width.
	 */
	private MyVerticalLayoutContainer mailContainer;
	
	public VerificationPanel(MyVerticalLayoutContainer mailContainer){
		MyVerticalLayoutContainer appendDataContainer = this;
		// Assigned before createVerificationOption runs, so the resize handler built there finds
		// it set.
		this.mailContainer = mailContainer;
		appendDataContainer.add(createVerificationOption(), PlanGuiUtil
				.createLineLayoutData3());

	} 
	
	private IsWidget createVerificationOption() {
		HorizontalPanel verHPanel = new HorizontalPanel();
		verHPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		final MyVerticalLayoutContainer settingContainer = new MyVerticalLayoutContainer();
		verificationCheckBox.setBoxLabel("");
		verHPanel.add(verificationCheckBox);
		final Label verLaber = Gxt3Factory.createTextWithNoPadding(PlanManager.uiConstants.scan());
		verHPanel.add(verLaber);
		verLaber.setWordWrap(true);
		settingContainer.add(verHPanel);
	
		    // Widen the label with the browser window, keeping 600px for the rest of the layout
		    Window.addResizeHandler(new ResizeHandler() {
				public void onResize(final ResizeEvent event) {
					// Deferred so the width change runs after the browser finishes handling the
					// resize event.
					Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
						public void execute() {
							// For a 1000px window the label becomes 400px wide; at 600px or less
							// the label keeps its previous width and no relayout happens.
							if(event.getWidth()-600>0){
								verLaber.setWidth(event.getWidth()-600+"px");
								mailContainer.forceLayout();
							}
						}
					});
				}
			});

		return PlanGuiUtil.createFormLayout3(
				PlanManager.uiConstants.backupVerification(), settingContainer);
	}

	@Override
	public void buildValue(ArchivePolicyEventModel value) {
		// Checked writes 2 and unchecked writes 1; applyValue reads the box back by comparing with
		// SCAN's value rather than these literals.
		value.getArchiveJobAdvance().setVerificationOption(verificationCheckBox.getValue()?2:1);
	}

	@Override
	public void applyValue(ArchivePolicyEventModel value) {
		verificationCheckBox.setValue(value.getArchiveJobAdvance().getVerificationOption() == JobVerifiicationOption.SCAN.getValue());
	}

	@Override
	public boolean validate() {	
		return true;
	}

}
