/*
 * Describes the wizard window's controls: its caption, the agenda it shows, and the enabling of
 * the four buttons named in WizardButtonType.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces;

public interface IWizardFrame {

    public static enum WizardButtonType {
	BackButton,
	NextButton,
	FinishButton,
	CancelButton
    };

    public String getCaption();

    public void setCaption(String caption);

    public void setAgenda(IWizardAgenda agenda);

    public void setButtonEnabled(WizardButtonType buttonType, boolean isEnabled);

}
