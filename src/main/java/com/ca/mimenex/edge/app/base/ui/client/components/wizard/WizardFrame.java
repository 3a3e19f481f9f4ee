/*
 * Builds a wizard screen from a WizardConfig: a header row with the title, an optional back link,
 * an optional header panel and save, cancel and help buttons; an optional special panel; and, when
 * steps exist or the navigator is forced, a left navigator of step titles beside a main content
 * area. Clicking a step title runs that step's own command if the step allows clicks, while
 * showStep marks a title selected, swaps its content into the main area and runs the step
 * listeners. load fetches a model through the config's load command and pushes it into every part
 * that implements IvalueOperate. The step list lives in the config, and the navigator's widgets
 * must stay in the same order because both are addressed by the same index.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.RemoteDeploySettingComp;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ArchiveScheduleRenderEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.ArchiveScheduleTabRenderHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.MediaPoolRenderEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive.MediaPoolRenderHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer.CssFloatData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * D is the wizard model type that load fetches and hands to the header, special panel and steps;
 * save and cancel unregister this frame from PlanManager's archive-schedule and media-pool render
 * events.
 */
public class WizardFrame<D> extends VerticalLayoutContainer implements ArchiveScheduleTabRenderHandler, MediaPoolRenderHandler
{
    /**
     * Key under which allmodel keeps its list of page models, seeded empty by the constructor.
     */
    private static final String PAGES_MODEL = "PagesModel"; //$NON-NLS-1$
    private WizardConfig<D>     config;
    private SimpleContainer     mainPanel;
    private MyVerticalLayoutContainer     navigatorPanel;
    private MyModelData                allmodel                  = new MyModelData();
    private TextButton          btnSave;
    private D                   wizardModel;
    /**
     * Shown in the main area once the last step is removed, so the removed step's content does not
     * stay visible.
     */
    private SimpleContainer      emptyPanel = new SimpleContainer();
    /**
     * Run in list order by onStepShow each time showStep displays a step.
     */
    private List<Command>       stepListeners = new ArrayList<Command>();
    // the index of current Select step
    private int                 currentStepIndex = 0;
    /**
     * Receives the live step list plus the special and header panels from the config when the user
     * saves.
     */
    public interface WizardSaveCommand<D>
    {
        public void execute(List<WizardComponent> steps,SpecialComponent specialPanel, SpecialComponent headerPanel);
    }
    /**
     * Gets the id passed to load and must answer through the callback, whose success and failure
     * paths both unmask the frame.
     */
    public interface WizardLoadCommand<D>
    {
        public void execute(int id,AsyncCallback<D> callback);
    }

    /**
     * Order matters: header first, then special panel, then the navigator and main area, and init
     * last, because showStep needs navigatorPanel and mainPanel already built.
     */
    public WizardFrame(WizardConfig<D> config)
    {
        this.config = config;
        allmodel.set(PAGES_MODEL, new ArrayList<MyModelData>());
        
        // add header
        add(createHeader(), new VerticalLayoutContainer.VerticalLayoutData(1, 70));
        if (config.getSpecialPanel() != null) {
        	// Height -1 lets the special panel keep its own height; the condition below is the
        	// exact opposite of the one that adds the lower area, so with no steps and no forced
        	// navigator the special panel takes all remaining height instead.
        	VerticalLayoutContainer.VerticalLayoutData rd = new VerticalLayoutContainer.VerticalLayoutData(1, -1);
        	if (!config.isForceUseNavigator() && config.getSteps().size() == 0) {
        		rd = new VerticalLayoutContainer.VerticalLayoutData(1, 1);
        	}
        	// The panel is bound to this frame before its content is requested and added.
        	config.getSpecialPanel().setWizardFrame(this);
        	add(config.getSpecialPanel().getContent(), rd);
        }
        // add other component
        if (config.isForceUseNavigator() || config.getSteps().size() > 0) {
        	BorderLayoutContainer lower = new BorderLayoutContainer();
        	lower.getElement().getStyle().setBackgroundColor("white");
        	lower.ensureDebugId("d77880e5-7579-4474-9f79-d989a6155f75");
        	// The navigator gets a fixed 240-pixel west column and the main panel fills the rest.
        	lower.setWestWidget(createNavigator(), new BorderLayoutData(240));
        	lower.setWidget(createMainpanel());
        	add(lower, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
        }
        
        init();
    }
    
    /**
     * Masks the frame while the config's load command runs; either callback removes the mask.
     */
    public void load(int id) {
    	mask(ComponentPolicyManagement.UISTRINGS.editPolicyDialogBox_Loading());
    	this.config.getLoadCommand().execute(id, new BaseAsyncCallback<D>() {
    		public void onFailure(Throwable caught) {
    			super.onFailure(caught);
                unmask();
    		}
    		public void onSuccess(D result) {
    			// The model is stored before any applyValue call, so a component reading
    			// getWizardModel during applyValue already sees the loaded value.
    			setWizardModel(result);
    			// update header
    			if (config.getHeaderPanel() != null && config.getHeaderPanel() instanceof IvalueOperate) {
    				((IvalueOperate<D>)config.getHeaderPanel()).applyValue(result);
    			}
    			// update special panel
    			if (config.getSpecialPanel() != null && config.getSpecialPanel() instanceof IvalueOperate) {
    				((IvalueOperate<D>)config.getSpecialPanel()).applyValue(result);
    			}
    			// Steps receive the value in config order, after the header and special panel.
    			List<WizardComponent> l = config.getSteps();
    			for (WizardComponent w : l) {
    				if (w instanceof IvalueOperate) {
    					((IvalueOperate<D>)w).applyValue(result);
    				}
    			}
    			unmask();
    		}
    	});
    }
    
    /**
     * Shows the first step only when steps exist; with a forced navigator and no steps the main
     * area keeps its blank placeholder label.
     */
    protected void init()
    {
        if (config.getSteps().size() > 0) {
        	showStep(0);
        }
    }
    
    /**
     * forceLayout makes the container size the newly set widget right away instead of waiting for
     * the next layout pass.
     */
    private void showContent(Component c)
    {
        mainPanel.setWidget(c);
        mainPanel.forceLayout();
    }
    

    
    /**
     * The outer container adds margins of 10, 20, 10 and 10 pixels (top, right, bottom, left)
     * around the inner one, and mainPanel points at the inner one, whose blank label stays until
     * the first showStep.
     */
    private Widget createMainpanel()
    {
        SimpleContainer p = new SimpleContainer();
        p.ensureDebugId("359f8f11-6dbc-4111-8404-a2255790d147");
        SimpleContainer maincontainer = new SimpleContainer();
        maincontainer.ensureDebugId("6da936c4-ab99-467a-be4a-789561ac2913");
        p.add(maincontainer, new MarginData(10, 20, 10, 10));
        
        maincontainer.add(new Label(""));
        
        this.mainPanel = maincontainer;
        return p;
    }
    
    /**
     * Adds one title per configured step in config order, so navigator widget i belongs to step i;
     * navigatorPanel is only set here, so the step methods below need the lower area to exist.
     */
    private Widget createNavigator()
    {
    	MyVerticalLayoutContainer maincontainer = new MyVerticalLayoutContainer();
    	maincontainer.ensureDebugId("f2de3824-1971-443e-b7d3-3e8ab476a7c0");
        maincontainer.setScrollMode(ScrollMode.AUTOY);
        List<WizardComponent> l = config.getSteps();
        for (WizardComponent comp : l) {
        	maincontainer.add(createStep(comp), new CssFloatData(1f, new Margins(0, 0, 0, 0)));
        }
        navigatorPanel = maincontainer;
        return maincontainer;
    }
    
    /**
     * Appends by inserting at the current step count.
     */
    public void addStep(WizardComponent comp) {
    	insertStep(comp, config.getSteps().size());
    }
    
    /**
     * Inserts into the config and the navigator at the same index to keep them aligned; the shown
     * step and currentStepIndex stay unchanged.
     */
    public void insertStep(WizardComponent comp, int index) {
    	config.insertStep(comp,index);
    	navigatorPanel.insert(createStep(comp), index, new CssFloatData(1f));
    }
    
    /**
     * Remove specific step
     * @param comp
     */
    public void removeStep(WizardComponent comp) {
    	// The position is read before removal, since removing the step and refreshing titles
    	// changes the indexes.
    	int n = comp.getCurrentIndex();
    	if (comp instanceof IDeletable) {
    		((IDeletable) comp).onRemove(getWizardModel());
    	}
    	navigatorPanel.remove(comp.getTitleContent());
    	config.removeStep(comp);
    	// rebuild index of all components
    	for (WizardComponent c : config.getSteps()) {
    		// Each remaining step redraws its title so the numbering matches its new position.
    		c.refreshTitle();
    	}
    	// make sure always select a step
    	if (n > 0) {
    		n--;
    	} else if (n == 0 && config.getSteps().size() == 0) {
    		// Removing the only step leaves nothing to select, so the empty panel replaces the
    		// content and no step is shown.
    		showContent(emptyPanel);
    		return;
    	}
    	if (config.getSteps().get(config.getSteps().size() - 1) instanceof 	RemoteDeploySettingComp) {
    		showStep(n);
    	}else {
    		showStep(0);
    	}

    }
    /**
     * index must be valid for both the navigator and the step list.
     */
    public void showStep(int index) {
    	// Every title is first marked not selected, so exactly the chosen title ends up with the
    	// selected style.
    	for (int i = 0; i < navigatorPanel.getWidgetCount(); i ++) {
    		Widget c = navigatorPanel.getWidget(i);
    		c.addStyleName("wizard-step-notselected");
    		c.removeStyleName("wizard-step-selected");
    	}
    	navigatorPanel.removeStyleName("wizard-step-notselected");
    	navigatorPanel.getWidget(index).addStyleName("wizard-step-selected");
    	showContent(getComponentOf(index).getContent());
    	// The index is recorded before listeners run, so a listener calling getCurrentStepIndex
    	// sees the new step.
    	currentStepIndex = index;
    	onStepShow(index);
    	navigatorPanel.forceLayout();
    }
    
    public int getCurrentStepIndex()
    {
		return currentStepIndex;
    }
    
    @SuppressWarnings("unused")
	private void onStepShow(int index)
    {
    	for (Command c : stepListeners) {
    		c.execute();
    	}
    }
    
    /**
     * Binds the step to this frame and makes its title the navigator widget; what a click does is
     * left to the step's doCommand, and clicks are ignored while isAllowClick is false.
     */
    private Widget createStep(final WizardComponent comp)
    {
    	comp.setWizardFrame(this);
    	Component maincontainer = comp.getTitleContent();
        
        maincontainer.addDomHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				if (comp.isAllowClick()) {
					comp.doCommand();
				}
			}}, ClickEvent.getType());
        // The content is requested once here and the result discarded, so each step builds its
        // content when it is added rather than when first shown.
        comp.getContent();
        return maincontainer;
    }
    
    /**
     * With a header panel the title keeps its configured width and the header panel takes the
     * flexible space; without one the title itself flexes. Save is always added, while cancel and
     * help appear only when configured.
     */
    private Widget createHeader()
    {
        HBoxLayoutContainer maincontainer = new HBoxLayoutContainer();
        maincontainer.ensureDebugId("fcb43b93-1c4a-4eaf-80cf-7fefb55bf888");
        maincontainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        maincontainer.setBorders(true);

        if (config.getHeaderPanel() != null) {
        	maincontainer.add(createTitle(), new BoxLayoutData(new Margins(0, 0, 0, 10)));
        	BoxLayoutData hdata = new BoxLayoutData();
        	hdata.setFlex(1);
        	maincontainer.add(config.getHeaderPanel().getContent(), hdata);
        } else {
        	BoxLayoutData hdata = new BoxLayoutData(new Margins(0, 0, 0, 10));
        	hdata.setFlex(1);
        	maincontainer.add(createTitle(), hdata);
        }
        
        maincontainer.add(createSaveButton(), new BoxLayoutData(new Margins(0, 20, 0, 0)));
        Widget cancelWidget = createCancelWidget();
        if(cancelWidget != null)
        {
            maincontainer.add(cancelWidget, new BoxLayoutData(new Margins(0, 20, 0, 0)));
        }
        Widget helpWidget = createHelpWidget();
        if(helpWidget != null)
        {
            maincontainer.add(helpWidget, new BoxLayoutData(new Margins(0, 20, 0, 0)));
        }
        return maincontainer;
    }
    
    /**
     * Keeps the button in btnSave for setSaveButtonEnabled; selecting it saves and then
     * unregisters this frame from both PlanManager render events.
     */
    private Widget createSaveButton()
    {
        assert config.getSaveName() != null;
        btnSave = new TextButton(config.getSaveName());
        btnSave.ensureDebugId("e34c2fbd-227d-4f70-9a91-54dcf601dd5b");
        btnSave.addSelectHandler(new SelectHandler() {

            @Override
            public void onSelect(SelectEvent event)
            {
                doSave();
                PlanManager.getInstance().unregisterArchiveScheduleTabRenderEventHandler(WizardFrame.this);
                PlanManager.getInstance().unregisterMediaPoolRenderEventHandler(WizardFrame.this);
            }
        });

        return btnSave;
    }
 
    
    /**
     * Returns null when no help link is configured, which tells createHeader to leave the button
     * out.
     */
    private Widget createHelpWidget()
    {
        if (config.getHelpLink() == null)
            return null;
        
        TextButton helpButton = new TextButton(LibraryContext.getCurrent().getConstants().help());
        helpButton.ensureDebugId("db6547ee-1bb4-4ddc-a72e-68b1e73cd237");
        helpButton.addStyleName("ca-tertiaryText");
        helpButton.addSelectHandler(new SelectHandler()
        {

            @Override
            public void onSelect(SelectEvent event)
            {
                OnLineHelpTopics.showHelpURL(config.getHelpLink());
            }
        });
        
        return helpButton;
    }
    
    /**
     * Returns null when no cancel is configured; otherwise the button runs the optional cancel
     * command and always unregisters this frame from both PlanManager events.
     */
    private Widget createCancelWidget()
    {
        if (config.getCancel() == null)
            return null;
        
        TextButton cancelButton = new TextButton(LibraryContext.getCurrent().getConstants().cancel());
        cancelButton.ensureDebugId("db6547ee-1bb4-4ddc-a72e-68b1e73cd237");
        cancelButton.addStyleName("ca-tertiaryText");
        cancelButton.addSelectHandler(new SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                if(config.getCancelCommand() != null)
                    config.getCancelCommand().execute();
                
                PlanManager.getInstance().unregisterArchiveScheduleTabRenderEventHandler(WizardFrame.this);
                PlanManager.getInstance().unregisterMediaPoolRenderEventHandler(WizardFrame.this);
            }
        });
        
        return cancelButton;
    }
    /**
     * Hands the config's live step list and panels to the save command; gathering values is left
     * to that command.
     */
    public void doSave()
    {
        assert config.getSaveCommand() != null;
        config.getSaveCommand().execute(config.getSteps(),config.getSpecialPanel(), config.getHeaderPanel());
    }
    
    private int getTitlePanelWidth()
    {
        return config.getTitlePanelWidth();
    }
    
    /**
     * The back link is added only when a back command exists, and the container height is set to
     * 50 so both the title and the link fit.
     */
    private Widget createTitle()
    {
        VerticalLayoutContainer maincontainer = new VerticalLayoutContainer();
        maincontainer.ensureDebugId("4b0bbbf9-4a1f-40ea-8bb5-2ae6b79615f0");
        
        maincontainer.setWidth(getTitlePanelWidth());
        
        assert config.getTitle() != null;
        final Label title = new Label(config.getTitle());
        title.addStyleName("wizard-header-heading");
        title.addStyleName("longWord");
        maincontainer.add(title);

        if (config.getBackCommand() != null)
        {
            assert config.getBackName() != null;
            maincontainer.setHeight(50);
            Label backText = new Label("&lt; " + config.getBackName()); //$NON-NLS-1$
            backText.addStyleName("wizard-header-navigation");
            
            backText.addClickHandler(new ClickHandler()
            {

                @Override
                public void onClick(ClickEvent event)
                {
                    config.getBackCommand().execute();
                }
            });
            
            maincontainer.add(backText);
        }
        
        
        return maincontainer;
    }
    
    /**
     * Gives -1 for a component that is not in the step list.
     */
    public int getIndexOf(WizardComponent comp) {
    	return config.getSteps().indexOf(comp);
    }
    
    public WizardComponent getComponentOf(int index) {
    	return config.getSteps().get(index);
    }
    
    public List<WizardComponent> getWizardComponentList()
    {
    	return config.getSteps();
    }
    
    /**
     * btnSave is created while the constructor builds the header, so it is set before any caller
     * can reach this method.
     */
    public void setSaveButtonEnabled(boolean enabled){
        this.btnSave.setEnabled(enabled);
    }
    
    public WizardConfig<D> getConfig() {
        return config;
    }

    public D getWizardModel()
    {
        return wizardModel;
    }

    public void setWizardModel(D wizardModel)
    {
        this.wizardModel = wizardModel;
    }
    
    /**
     * Empty handler: media-pool render events cause no change in this frame.
     */
    @Override
    public void onSelectScheduleTab(MediaPoolRenderEvent event) 
    {
    }
    
    /**
     * Empty handler: archive-schedule render events cause no change in this frame.
     */
    @Override
    public void onRender(ArchiveScheduleRenderEvent event) 
    {
    }
}
