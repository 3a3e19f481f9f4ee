/*
 * Shows which backup step a copy task takes its recovery points from, as a label reading the
 * copy-from text plus a step title. Each time the tab is attached, it walks back through the
 * plan's events from the current wizard step. It stops at the nearest regular, vSphere or Linux
 * backup event and takes the wizard step title at that same index. The events list and the steps
 * list must therefore share indices.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.copyrecoverypoints;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

import java.util.List;

public class CopyRecoveryPointsSourceTabItem extends MyTabItem {

	/**
	 * Empty until setSourceTitle stores a step title.
	 */
	private String strTitle = "";
	private Label descriptionText = Gxt3Factory.createText("");
	private WizardComponent comp;
	private static UIConstants uiConstants = (UIConstants) GWT.create(UIConstants.class);
	
	public CopyRecoveryPointsSourceTabItem(WizardComponent comp) {
		this.comp = comp;
		add(createSourceContainer(), PlanGuiUtil.createMainTabLayoutData3());
	}	
	
	@Override
	protected void onAttach() {
		// Runs before super.onAttach, so the label already holds the refreshed text when the
		// widget attaches.
		updateTitle();
		super.onAttach();
	}
	
	// Uses the title of the nearest preceding backup step as the copy source.
	private void updateTitle() {
			UnifiedPolicyModel model = (UnifiedPolicyModel) comp.getWizardFrame()
					.getWizardModel();
			int index = comp.getCurrentIndex();
			// The first step has no earlier step, so the label keeps whatever text it had.
			if(index == 0)
				return;
			// Example: at index 3 with events [BackUP, other, other, current], i goes 2, 1, 0 and
			// matches at 0. The label then uses step 0's title.
			for (int i = index - 1; i >= 0; i--) {
				EventModel em = model.getEvents().get(i);
				if (em.getEventType() == TaskType.BackUP
						|| em.getEventType() == TaskType.VSphereBackUP
						|| em.getEventType() == TaskType.LinuxBackUP) {
					List<WizardComponent> steps = comp.getWizardFrame()
							.getConfig().getSteps();
					String sourceTitle = steps.get(i)
							.getTitle();
					setSourceTitle(sourceTitle);
					// Stops at the nearest match. If no backup event is found, the label is left
					// unchanged.
					break;
				}
			}
	}

	private Component createSourceContainer() {
		SimpleContainer main = new SimpleContainer();
		main.ensureDebugId("8af29912-7b1e-4424-b167-90ffbe902441");
		// When called from the constructor, strTitle is still its initial empty value, so the
		// label starts blank.
		if (!strTitle.isEmpty()) {
			descriptionText.setText(uiConstants.planCopyRecoveryPointsFrom()
					+" " +strTitle);
		}
		main.add(descriptionText);
		return main;
	}
	
	/**
	 * Updates both the stored title and the visible label text.
	 */
	public void setSourceTitle(String Title){
		strTitle = Title;
		descriptionText.setText(uiConstants.planCopyRecoveryPointsFrom() +" " +strTitle);
	}	
}
