/*
 * Base for one wizard page: it builds its widget lazily, keeps the contents object and messages
 * that BaseWizardContents injects, and by default lets every forward or backward move go ahead at
 * once. prepareToShow creates a padded LayoutContainer on first use, lets the subclass fill it
 * through initPageWidget, and then calls the prepareToShow2 hook, which by default completes
 * immediately.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.advwizard;

import com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.i18n.client.Messages;
import com.google.gwt.user.client.ui.Widget;

// This is the base class for different wizard page UI, 
// instances of derived classes are handed out by BaseWizardContents.getStepPage. 
public abstract class BaseWizardPage<T extends BaseWizardModel, M extends Messages> 
    implements IWizardPage
{
    private BaseWizardContents<T, M> wizardContents;
    private M uiMessages;
    
    private LayoutContainer pageWidget;
    
    private boolean isInited;
    
    public BaseWizardPage() {
        this.wizardContents = null;
        this.uiMessages = null;
        this.pageWidget = null;
        this.isInited = false;
    }
    
    public void setWizardContents(BaseWizardContents<T, M> wizardContents) {
        this.wizardContents = wizardContents;
    }
    
    public BaseWizardContents<T, M> getWizardContents() {
        return wizardContents;
    }
    
    @Override
    public void prepareToShow(ICompleteCallback<Void> completeCallback) {
        if (completeCallback == null) {
            throw new IllegalArgumentException("completeCallback is null.");
        }
        
        // The widget is built only once; later calls reuse it, so initPageWidget runs once per
        // page instance.
        if (pageWidget == null) {
            pageWidget = new LayoutContainer();
            pageWidget.ensureDebugId("8bdd1710-9590-4460-a70c-dd069130128f");
            pageWidget.setStyleAttribute("padding", "15px");
            initPageWidget(pageWidget);
        }
        
        prepareToShow2(completeCallback);
    }

    /**
     * Subclasses needing asynchronous preparation override this and call onComplete when ready;
     * the default completes at once with null.
     */
    protected void prepareToShow2(ICompleteCallback<Void> completeCallback) {
        completeCallback.onComplete(null);
    }
    
    @Override
    public Widget getWidget() {
        // Null until prepareToShow has run.
        return pageWidget;
    }
    
    @Override
    public void onPageShown(PageShownReason shownReason) {
        // The reason is dropped; subclasses override the no-argument form below unless they need
        // it.
        onPageShown();
    }
    
    public void onPageShown() {
    }
    
    @Override
    public boolean tryMoveBackward(String[] nextStepId) {
        return true;
    }
    
    /**
     * Returns true and leaves the nextStepId array unchanged.
     */
    @Override
    public boolean tryMoveForward(String[] nextStepId) {
        return true;
    }
    
    @Override
    public void MoveForward(ICompleteStepCallback<Boolean> callback) {
        // Reports success at once; the callback is used without a null check.
        callback.nextStep(true);
    }

    @Override
    public void MoveBackward(ICompleteStepCallback<Boolean> callback) {
        callback.nextStep(true);
    }
    
    public M getUIMessages() {
        return uiMessages;
    }
    
    public void setUIMessages(M uiMessages) {
        this.uiMessages = uiMessages;
    }
    
    protected abstract void initPageWidget(LayoutContainer pageWidget);
}
