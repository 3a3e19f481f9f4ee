/*
 * Receives the async validation result of the last wizard step. On failure that step is shown as
 * failed. On success its value is written into the wizard model and the save starts.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage;

import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IvalueOperate;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.user.client.rpc.AsyncCallback;

class PlanStepValidateCallback implements AsyncCallback<Void> {
	final WizardComponent step;
	final PlanSaveCommand saveCommand; 	
	PlanStepValidateCallback(PlanSaveCommand saveCommand, WizardComponent step) {
		this.saveCommand = saveCommand;
		this.step = step;
	}

	@Override
	public void onFailure(Throwable caught) {
		this.saveCommand.onValidateFailure(this.step);
	}

	@Override
	public void onSuccess(Void result) {
		// The value is built before saving so the model sent includes this step.
		if(step instanceof IvalueOperate) {
			((IvalueOperate)step).buildValue(saveCommand.planPanel.frame.getWizardModel());
		}
		this.saveCommand.onValidateSuccess();
	}
}
