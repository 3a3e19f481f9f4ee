package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework;

/**
 * Define the interface for the wizard frame
 * 
 */
public interface IWizardFrame<WizardModel> {

	String getName();

	void moveBackward();

	void moveForward();

	/**
	 * Enable / Disable the next button of this wizard frame
	 * 
	 * @param enabled
	 */
	void enableNextButton(boolean enabled);

	/**
	 * The model is owned by the frame, so pages read and replace it here instead of keeping their
	 * own copy.
	 */
	WizardModel getWizardModel();

	void setWizardModel(WizardModel wizardModel);

	/**
	 * Mask this wizard frame
	 * 
	 * @param message
	 */
	void mask(String message);

	/**
	 * Unmask this wizard frame
	 */
	void unmask();

	int getCurrentPageIndex();
}
