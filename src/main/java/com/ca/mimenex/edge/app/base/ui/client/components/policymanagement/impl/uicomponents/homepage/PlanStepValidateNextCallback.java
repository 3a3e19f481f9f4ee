/*
 * Receives the async validation result of a step that is not the last. On failure the walk stops
 * at that step. On success the step's value is written into the model and validateUI resumes at
 * the next index.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IvalueOperate;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

class PlanStepValidateNextCallback implements AsyncCallback<Void> {
	final WizardComponent step;
	final List steps;
	final int index;
	final PlanSaveCommand saveCommand; 
	PlanStepValidateNextCallback(PlanSaveCommand saveCommand, WizardComponent step, List steps, int index) {
		this.saveCommand = saveCommand;
		this.step = step;
		this.steps = steps;
		this.index = index;
	}

	@Override
	public void onFailure(Throwable caught) {
		this.saveCommand.onValidateFailure(this.step);
	}

	@Override
	public void onSuccess(Void result) {
		// validateUI's own try block has already returned by now, so errors here are caught and
		// reported the same way.
		try {
			if(step instanceof IvalueOperate) {
				((IvalueOperate)step).buildValue(saveCommand.planPanel.frame.getWizardModel());
			}
			saveCommand.validateUI(steps, this.index + 1);
		} catch (Exception e) {
			saveCommand.planPanel.unmask();
			Gxt3Factory.showErrorMessageBox("Internal error " + e.getMessage());
		}
	}
}
