/*
 * Supplies wizard content: initialized with the frame, it exposes an agenda and a page for each
 * step id, and answers finish or cancel through a Boolean callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces;

public interface IWizardContents {

    public boolean initialize(IWizardFrame wizard);

    public IWizardAgenda getAgenda();

    public IWizardPage getStepPage(String stepId);

    public void finishWizard(IWizardPage.ICompleteStepCallback<Boolean> callback);

    public void cancelWizard(IWizardPage.ICompleteStepCallback<Boolean> callback);

    void setAgenda(String agendaName);
}
