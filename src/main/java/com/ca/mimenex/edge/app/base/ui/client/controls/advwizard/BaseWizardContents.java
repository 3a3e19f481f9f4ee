/*
 * Supplies the pages of a wizard on demand and holds the state they share: the frame, a data model
 * of type T and a messages object of type M. The frame calls initialize, which stores the frame
 * and then hands over to the subclass's doInitialization. On the first getStepPage call the
 * subclass fills a map from step id to PageInfo through getPageList. Each page instance is given
 * this object and the messages before it is handed out, so pages reach the model and frame through
 * getWizardContents. Finishing and cancelling go straight to the subclass's tryFinishWizard and
 * tryCancelWizard.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.advwizard;

import com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardAgenda;
import com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardContents;
import com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.controls.advwizard.interfaces.IWizardPage;
import com.google.gwt.i18n.client.Messages;

import java.util.HashMap;
import java.util.Map;

// This is the base class for different wizard content, it takes 2 generic types: 
// 1. T is a wizard data model class which extends from BaseWizardModel and 
// 2. M is the UI messages class which extends from com.google.gwt.i18n.client.Messages.
public abstract class BaseWizardContents<T extends BaseWizardModel, M extends Messages> 
    implements IWizardContents
{   
    /**
     * Map entry for one step: either a page class or a ready page instance, plus whether that
     * instance has already been wired to this contents object.
     */
    protected class PageInfo {
        private Class<? extends BaseWizardPage<T, M>> pageClass;
        private BaseWizardPage<T, M> pageInstance;
        private boolean isInited;
        
        public PageInfo(Class<? extends BaseWizardPage<T, M>> pageClass) {
            this.pageClass = pageClass;
            this.pageInstance = null;
            this.isInited = false;
        }
        
        public PageInfo(BaseWizardPage<T, M> pageInstance) {
            this.pageClass = null;
            this.pageInstance = pageInstance;
            this.isInited = false;
        }
        
        public Class<? extends BaseWizardPage<T, M>> getPageClass() {
            return pageClass;
        }

        public void setPageClass(Class<? extends BaseWizardPage<T, M>> pageClass) {
            this.pageClass = pageClass;
        }

        public BaseWizardPage<T, M> getPageInstance() {
            return pageInstance;
        }

        public void setPageInstance(BaseWizardPage<T, M> pageInstance) {
            this.pageInstance = pageInstance;
        }

        public boolean isInited() {
            return isInited;
        }

        public void setInited(boolean isInited) {
            this.isInited = isInited;
        }
    }
    
    private IWizardFrame wizardFrame;
    /**
     * Built lazily on the first getStepPage call and kept afterwards, so getPageList runs at most
     * once per instance.
     */
    private Map<String, PageInfo> wizardPages;
    /**
     * Stays null until a subclass calls setWizardModel.
     */
    private T wizardModel;
    private M uiMessages;
    
    public BaseWizardContents(M uiMessages) {
        this.uiMessages = uiMessages;
    }
    
    public IWizardFrame getWizardFrame() {
        return wizardFrame;
    }
    
    public T getWizardModel() {
        return wizardModel;
    }
    
    protected void setWizardModel(T wizardModel) {
        this.wizardModel = wizardModel;
    }

    // returns a new WizardAgenda instance; 
    // derived classes which need a different agenda should override this method.
    @Override
    public IWizardAgenda getAgenda() {
        return new WizardAgenda();
    }

    @Override
    public boolean initialize(IWizardFrame wizardFrame) {
        if (wizardFrame == null) {
            throw new IllegalArgumentException("wizardFrame is null.");
        }
        // The frame is stored before doInitialization runs, so a subclass can already call
        // getWizardFrame inside it; the boolean result is passed back unchanged.
        this.wizardFrame = wizardFrame;
        return doInitialization();
    }
    
    @Override
    public IWizardPage getStepPage(String stepId) {
        if (stepId == null) {
            throw new IllegalArgumentException("stepId is null.");
        }
        
        if (wizardPages == null) {
            wizardPages = new HashMap<String, PageInfo>();
            getPageList(wizardPages);
        }
        
        // An id the subclass did not register yields null rather than an exception.
        PageInfo pageInfo = wizardPages.get(stepId);
        if (pageInfo == null) {
            return null;
        }
        
        // Wiring happens once per entry, and only when the entry holds an instance; an entry
        // registered only by class keeps isInited false, and its null instance is what is returned
        // below.
        if (!pageInfo.isInited()) {
            BaseWizardPage<T, M> instance = pageInfo.getPageInstance();        
            if (instance != null) {
                instance.setWizardContents(this);
                instance.setUIMessages(this.uiMessages);
                pageInfo.setInited(true);
            }
        }
        
        return pageInfo.getPageInstance();
    }
    
    @Override
    public void finishWizard(IWizardPage.ICompleteStepCallback<Boolean> callback) {
        tryFinishWizard(callback);
    }
    
    @Override
    public void cancelWizard(IWizardPage.ICompleteStepCallback<Boolean> callback) {
        tryCancelWizard(callback);
    }
    
    /**
     * Does nothing here; a subclass that needs to react to a step id must override it.
     */
    @Override
    public void setAgenda(String stepId)
    {
    }

    protected M getUIMessages() {
        return uiMessages;
    }
    
    protected abstract boolean doInitialization();
    /**
     * Called once with an empty map, which the subclass fills with one PageInfo per step id; these
     * keys are the ids getStepPage looks up.
     */
    protected abstract void getPageList(Map<String, PageInfo> wizardPages);
    protected abstract void tryFinishWizard(IWizardPage.ICompleteStepCallback<Boolean> callback);
    protected abstract void tryCancelWizard(IWizardPage.ICompleteStepCallback<Boolean> callback);

    /*********************************************************************
     * Wizard Container
     * A wizard's container is a popup window. 
     */
    WizardWindow container = null;
    
    /**
     * Stores the popup window hosting this wizard; in this class only getParentContainer reads it.
     */
    public void setParentContainer(WizardWindow container) {
    	this.container = container;
    }
    
    public WizardWindow getParentContainer() {
    	return this.container;
    }
    
}
