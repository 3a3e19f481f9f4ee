/*
 * Contract a page uses to reach its host frame: switch pages by index, read the shared model and
 * position, mask the view, and leave through existWizard.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework;

public interface IExpConfigWizardFrame<WizardModel>
{
    void activePage(int pageIndex);
    
    public void existWizard();
    
    public WizardModel getWizardModel();
    
    public void mask(String mskMsg);
    public void unmask();
    
    public int getCurrentPageIndex();
    
    public int getTotalPageSteps();
}
