/*
 * Shows a centered, fixed-width wizard page for adding a server. A title strip sits on top, the
 * RPSAddPanelConsole form scrolls in the middle, and a WizardHeader bar at the bottom sends its
 * Save and Cancel events back to this frame. Save asks the form to validate, then masks the frame
 * while the form runs the add. On success it returns to the node view and asks NodeManager to
 * refresh the RPS UI; Cancel only returns to the node view.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.WizardHeader;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.event.CancelEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class RPSAddFrame extends Composite implements SaveEvent.SaveHandler,CancelEvent.CancelHandler{
	/**
	 * One form instance is both placed in the layout and used by onSave and doSave for validation
	 * and the add, so all of them act on the same entered data.
	 */
	private RPSAddPanelConsole rpsAddInnerPanel= new  RPSAddPanelConsole();
	
	private VerticalLayoutContainer mainContainer;
	
	public static final UIConstants commonConst = GWT.create(UIConstants.class);

	
	/**
	 * Width in pixels of the content column, which the outer HBox keeps centered.
	 */
	private static int WIDTH = 940;
	
	public RPSAddFrame(){
		HBoxLayoutContainer c = new HBoxLayoutContainer();    
		// STRETCH gives the column the full height, and CENTER packing centers the 940-pixel
		// column horizontally.
		c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.STRETCH);
		c.getElement().getStyle().setBackgroundColor("#F0F0F0");
		c.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);
		initWidget(c);	
		
		BorderLayoutContainer contentMainContainer = new BorderLayoutContainer();
		contentMainContainer.getElement().getStyle().setBackgroundColor("#F0F0F0");
		contentMainContainer.setWidth(WIDTH);
		// The header is 36 pixels tall with 6-pixel top and bottom margins, matching the bottom
		// bar below.
		BorderLayoutContainer.BorderLayoutData   layoutData = new BorderLayoutContainer.BorderLayoutData(36);
        layoutData.setMargins(new Margins(6, 0, 6, 0));       
		contentMainContainer.setNorthWidget(initHeaderContainer(), layoutData);
		
		layoutData = new BorderLayoutContainer.BorderLayoutData();
		layoutData.setMargins(new Margins(0));
		Widget centerWidget = initContentContainer();
		contentMainContainer.setCenterWidget(centerWidget, layoutData); 
			
		// The bar has an empty title and serves only as the save, cancel and help strip.
		WizardHeader bottom = new WizardHeader("");
		bottom.addWizardStyle();
		bottom.addSaveHandler(this);
	    bottom.addCancelHandler(this);    
	    bottom.setHelpLink(LibraryContext.getCurrent().getExtenerLinks().getAddServerWindowHelp());
		layoutData = new BorderLayoutContainer.BorderLayoutData(36);
        layoutData.setMargins(new Margins(6, 0, 6, 0));       
		contentMainContainer.setSouthWidget(bottom, layoutData); 		   
		c.add(contentMainContainer);		
	}
	
	private Widget initHeaderContainer(){
		VerticalLayoutContainer  vPanel = new VerticalLayoutContainer();
		vPanel.setBorders(true);
		vPanel.addStyleName("expConfigWizardStyle");
		
		Label pageHeaderLabel = new Label(commonConst.wizardAddServer());
		pageHeaderLabel.addStyleName("expConfigWizardTitleStyle");
		vPanel.add(pageHeaderLabel, new VerticalLayoutContainer.VerticalLayoutData(-1,-1,new Margins(5, 20, 5, 20)));
		return vPanel;
	}
	
	private Widget  initContentContainer(){
	
		mainContainer = new VerticalLayoutContainer();

		mainContainer.setBorders(true);
		mainContainer.addStyleName("expConfigWizardStyle");

		mainContainer.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
		mainContainer.setAdjustForScroll(true);

		// Layout data of 1,1 makes the form fill the scroll container, and AUTOY scrolls
		// vertically when the form is taller than the space.
		mainContainer.add(rpsAddInnerPanel, new VerticalLayoutContainer.VerticalLayoutData(1,1,new Margins(10, 30, 10, 20)));
		return mainContainer;
	}

	@Override
	public void onCancel(CancelEvent event) {
		exitWizard();		
	}

	@Override
	public void onSave(SaveEvent event) {
		// If validation fails, onFailure is empty, so the wizard stays open unchanged. doSave runs
		// whenever onSuccess is called, whatever the Boolean value.
		rpsAddInnerPanel.validateUI(new AsyncCallback<Boolean>(){
			@Override
			public void onFailure(Throwable caught) {
				
			}
			@Override
			public void onSuccess(Boolean result) {				
				doSave();							
			}			
		});							
	}

	private void doSave(){
		// The mask goes up before the async add, and both callback paths remove it first so the
		// frame is never left blocked.
		mask(commonConst.validatingNode());		
		rpsAddInnerPanel.startAddRPS(new BaseAsyncCallback<Boolean>(){
			public void onFailure(Throwable caught){
				unmask();
				// After unmasking, failure handling passes to BaseAsyncCallback and the wizard
				// stays open.
				super.onFailure(caught);
			}
			public void onSuccess(Boolean result){
				unmask();
				exitWizard();
				NodeManager.getInstance().fireRequireRPSUIRefreshEvent(true);
			}
		});
	}
	
    /**
     * Returns to the node page by firing a view stack change with the id "NodeComponentContainer";
     * used by both cancel and a successful save.
     */
    public void exitWizard() {
        ViewStackChangeEvent.fire("NodeComponentContainer");
    }  
}
