/*
 * Base for one page of a WizardWindow. It keeps the owning window and the page's own status for
 * the previous, next, cancel and help buttons, all Enable at the start. The window reads these
 * statuses whenever it shows the page. The setters store a status and also push it straight to the
 * window's buttons, whichever page is showing. Subclasses supply a caption and description and may
 * override the previous, activate and next hooks.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls;

import com.ca.mimenex.edge.app.base.ui.client.controls.WizardWindow.ButtonStatus;
import com.sencha.gxt.widget.core.client.Composite;

public abstract class WizardPage<D> extends Composite
{

    protected WizardWindow<D> wizardWindow;
    private ButtonStatus previousButtonStatus;
    private ButtonStatus nextButtonStatus;
    private ButtonStatus cancelButtonStatus;
    private ButtonStatus helpButtonStatus;

    public WizardPage(WizardWindow<D> wizardWindow)
    {
        // Checked only when assertions are enabled; otherwise a null window surfaces later as a
        // NullPointerException in a setter.
        assert (wizardWindow != null) : "wizard window is null.";

        this.wizardWindow = wizardWindow;

        this.previousButtonStatus = ButtonStatus.Enable;
        this.nextButtonStatus = ButtonStatus.Enable;
        this.cancelButtonStatus = ButtonStatus.Enable;
        this.helpButtonStatus = ButtonStatus.Enable;
    }

    public abstract String getCaption();

    public abstract String getDescription();

    /**
     * Called by the window before moving back, even on the first page, where the window then stays
     * put.
     */
    public void previous()
    {
    }

    /**
     * Called after the window has applied this page's button statuses and titles and made it the
     * active card.
     */
    public void activate()
    {
    }

    /**
     * Returning false keeps the wizard on this page; on the last page, true changes nothing in the
     * window either.
     */
    public boolean next()
    {
        return true;
    }

    public ButtonStatus getPreviousButtonStatus()
    {
        return previousButtonStatus;
    }

    public ButtonStatus getNextButtonStatus()
    {
        return nextButtonStatus;
    }

    public ButtonStatus getCancelButtonStatus()
    {
        return cancelButtonStatus;
    }

    public ButtonStatus getHelpButtonStatus()
    {
        return helpButtonStatus;
    }

    public void setPreviousButtonStatus(ButtonStatus status)
    {
        this.previousButtonStatus = status;
        wizardWindow.setPreviousButtonStatus(status);
    }

    public void setNextButtonStatus(ButtonStatus status)
    {
        this.nextButtonStatus = status;
        wizardWindow.setNextButtonStatus(status);
    }

    public void setCancelButtonStatus(ButtonStatus status)
    {
        this.cancelButtonStatus = status;
        wizardWindow.setCancelButtonStatus(status);
    }

    public void setHelpButtonStatus(ButtonStatus status)
    {
        this.helpButtonStatus = status;
        wizardWindow.setHelpButtonStatus(status);
    }
}
