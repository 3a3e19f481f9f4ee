/*
 * Validates and collects the wizard's input before a plan save, then hands off to
 * PlanCreatePanel.savePlan. The header and then the special component are checked and written into
 * the wizard model first; a failure there returns with no mask set. The steps are then walked in
 * order by validateUI, which recurses for synchronous steps and continues through the two callback
 * classes for asynchronous ones. When the last step passes, the save starts.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IValidate;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IvalidateAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IvalueOperate;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.SpecialComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardFrame;

import java.util.List;

class PlanSaveCommand implements WizardFrame.WizardSaveCommand<UnifiedPolicyModel> {
	final PlanCreatePanel planPanel;

	PlanSaveCommand(PlanCreatePanel panel) {
		this.planPanel = panel;
	}
	@Override
	public void execute(List<WizardComponent> steps, SpecialComponent specialComponent, SpecialComponent header) {
		try {
			if(header != null) {
				if(header instanceof IValidate) {
					if( !((IValidate)header).validate()) {
						return;
					}
				}
				
				if(header instanceof IvalueOperate) {
					((IvalueOperate)header).buildValue(planPanel.frame.getWizardModel());
				}
			}			
	
			if(specialComponent != null) {
				if(specialComponent instanceof IValidate) {
					if( !((IValidate)specialComponent).validate()) {
						return;
					}
				}
				
				if(specialComponent instanceof IvalueOperate) {
					((IvalueOperate)specialComponent).buildValue(planPanel.frame.getWizardModel());
				}
			}
			// The mask is set only after the header and special component pass, so their early
			// returns need no unmask.
			planPanel.mask(ComponentPolicyManagement.UISTRINGS.planSaving());
			validateUI(steps, 0);
		} catch (Exception e) {
			planPanel.unmask();
			Gxt3Factory.showErrorMessageBox("Internal error " + e.getMessage());
		}
	}

	/**
	 * index is the step to check, and the step at size-1 is the last. With three steps, indexes 0
	 * and 1 move on to the next index and index 2 ends in onValidateSuccess. An empty list makes
	 * get throw, which the catch reports as an internal error.
	 */
	final void validateUI(List<WizardComponent> steps, int index) {
		try {
			WizardComponent step = steps.get(index);
			if(index >= steps.size() - 1) {
				// An async step ends this call. The walk resumes in the callback, outside this try
				// block.
				if(step instanceof IvalidateAsync) {
					((IvalidateAsync)step).validate(new PlanStepValidateCallback(this, step));
				} else if(step instanceof IValidate) {
					if(((IValidate)step).validate()) {
						if(step instanceof IvalueOperate) {
							((IvalueOperate)step).buildValue(planPanel.frame.getWizardModel());
						}
						onValidateSuccess();
					} else {
						onValidateFailure(step);
					}						
				} else {
					if(step instanceof IvalueOperate) {
						((IvalueOperate)step).buildValue(planPanel.frame.getWizardModel());
					}
					onValidateSuccess();
				}	
			} else {
				if(step instanceof IvalidateAsync) {
					((IvalidateAsync)step).validate(new PlanStepValidateNextCallback(this, step, steps, index));
				} else if(step instanceof IValidate){
					if(((IValidate)step).validate()) {
						if(step instanceof IvalueOperate) {
							((IvalueOperate)step).buildValue(planPanel.frame.getWizardModel());
						}
						validateUI(steps, index + 1);
					} else {
						onValidateFailure(step);
					}
				} else {
					if(step instanceof IvalueOperate) {
						((IvalueOperate)step).buildValue(planPanel.frame.getWizardModel());
					}
					validateUI(steps, index + 1);
				}
			}
		} catch (Exception e) {
			planPanel.unmask();
			Gxt3Factory.showErrorMessageBox("Internal error " + e.getMessage());
		}
	}
	
	final void onValidateSuccess() {
		this.planPanel.savePlan();
	}
	
	/**
	 * Shows the failing step, clears the mask and marks the step's icon; no save happens.
	 */
	final void onValidateFailure(WizardComponent step) {
		planPanel.frame.showStep(step.getCurrentIndex());
		planPanel.unmask();
		// error status icon
		step.setIcon(2);
	}
}
