/*
 * Wizard step shown as an add icon with a title; when it validates, it inserts a new task step
 * ahead of itself. If the step just before it is a task of a type that must come last, it shows a
 * warning and adds nothing. Either way it ends by clearing the plan manager's busy state. The new
 * PlanTaskComp and a new EventModel go in at the same index, one in the wizard's step list and one
 * in the model's events list.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CenterLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

/**
 * Wizard step that, when validated, inserts a new PlanTaskComp at its own
 * position, so this step moves one index further.
 */
public class PlanTaskCreateComp extends WizardComponent
{

	@Override
	public String createTitle()
	{
		return ComponentPolicyManagement.UISTRINGS.planTaskCreateTitle();
	}

	@Override
	protected Component initTitleContent()
	{
		HBoxLayoutContainer maincontainer = new HBoxLayoutContainer();
		maincontainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		maincontainer.ensureDebugId("5fde518e-e86a-48bf-b482-25436c833893");
		maincontainer.addStyleName("wizard-step-maincontainer");
		maincontainer.addStyleName("wizard-step-create-maincontainer");
		// Centered add icon placed to the left of the title.
		CenterLayoutContainer c = new CenterLayoutContainer();
		Image img = AbstractImagePrototype.create(ComponentPolicyManagement.imageBundles.tran_add()).createImage();
		c.add(img);
		c.addStyleName("wizard-step-create-button");
		maincontainer.add(c);

		titleLabel = new Label();
		titleLabel.ensureDebugId("513dc215-b19c-4d83-a3ef-06b33f95eb44");
		titleLabel.addStyleName("wizard-step-title");
		
		// Keep the title on a single line
		titleLabel.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NOWRAP);
		setTitle(createTitle());
		
		// A 20px left margin separates the title from the icon.
		BoxLayoutContainer.BoxLayoutData data = new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 20));
		maincontainer.add(titleLabel,data);

		return maincontainer;
	}

	@Override
	protected void initContent(SimpleContainer container)
	{

	}

	@Override
	protected void onValidateFinished()
	{
		// Null when this is the first step or the step before is not a PlanTaskComp;
		// isLastTaskType(null) is false, so in those cases a task is added.
		TaskType lastTaskType = getLastTaskType();
		if(!TaskTypeUtils.isLastTaskType(lastTaskType))
		{
		// i is this step's own position, so after the insert showStep(i) opens the new task rather
		// than this step.
		int i = getCurrentIndex();
		UnifiedPolicyModel model = (UnifiedPolicyModel) getWizardFrame().getWizardModel();
		// The events list uses the same index as the step list, so an event is added at position i
		// for the step added at position i.
		model.getEvents().add(i, new EventModel());
		getWizardFrame().insertStep(new PlanTaskComp(), i);
		getWizardFrame().showStep(i);
		}
		else
		{
			// Example: if the previous step is an MspClientReplication task, the warning names
			// that task and no step is added.
			AlertMessageBox msgBox = new AlertMessageBox(LibraryContext.getCurrent().getConstants().warning(),ComponentPolicyManagement.UIMESSAGES.planTaskLastTaskWarning(TaskTypeUtils.getTaskName(lastTaskType)));
			msgBox.show();
		}
		// Runs on both branches, so the busy state is cleared whether or not a step was added.
		PlanManager.getInstance().fireBusyEvent(false);
	}
	
	/**
	 * Looks only at the step directly before this one, taken from the wizard config's step list.
	 */
	private TaskType getLastTaskType() {
		int currentIndex = getCurrentIndex();
		if(currentIndex == 0) {
			return null;
		}
		// Every configured step must be a WizardComponent, or this cast throws ClassCastException.
		WizardComponent lastComponent = (WizardComponent) getWizardFrame().getConfig().getSteps().get(currentIndex - 1);
		if(lastComponent instanceof PlanTaskComp) {
			PlanTaskComp planTaskComponent = (PlanTaskComp) lastComponent;
			return planTaskComponent.getTaskType();
		}
		return null;
	}

}
