/*
 * Builds the header bar: a logo on the left and, in a bottom-right cell, a site label, a
 * permission-gated plugin area, notifications, a logged-on-user menu with logout, and a help menu.
 * The constructor also sends two asynchronous requests whose results go into LibraryContext. One
 * fetches the list of valid gateways and sets the current gateway and the multi-site flag; the
 * other fetches the ExchangeGRTFunc-enabled flag. While attached, the header listens through
 * NodeManager for component and gateway-change events and rewrites the site label. The component
 * whose name matches componentTitle shows the current gateway's name, and others show the
 * all-sites text. The last component name seen is kept in tabName so that a later gateway change
 * can make the same choice again.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.apm.ApmStatusComposite;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.EdgeComponentChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.EdgeComponentChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.taskmonitor.TaskMonitorWindow;
import com.ca.mimenex.edge.app.base.ui.client.controls.Link;
import com.ca.mimenex.edge.app.base.ui.client.controls.LinkType;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeGatewayServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryService;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.List;
import java.util.logging.Logger;

public class EdgeHeader extends HorizontalPanel implements GatewayChangedEventHandler, EdgeComponentChangedEventHandler
{
    /**
     * A single RPC proxy created by GWT deferred binding and shared by all instances; here it is
     * used only for the ExchangeGRTFunc query.
     */
    private static UILibraryServiceAsync commonService = GWT.create(UILibraryService.class);
	Logger log=Logger.getLogger("EdgeHeader");
    /**
     * Assigned in createSitePanel during construction and then rewritten by changeSiteName and by
     * the gateway callback.
     */
    private Label siteLabel;
	/**
	 * Set on both activation and deactivation events; it stays null until the first component
	 * event, and onGatewayChanged does nothing while it is null.
	 */
	private String tabName;
    
    public EdgeHeader()
    {
        addStyleName("edgeHeader");
		log.info("init mimenexLogo");
        Image mimenexLogo = new Image(LibraryContext.getCurrent().getImages().udpHeaderTitleImage());
        mimenexLogo.ensureDebugId("974a925d-60cb-4f01-b299-db0e857e093f");
        mimenexLogo.addStyleName("mimenexLogo");
        add(mimenexLogo);

		log.info("init gateway");
		//load the current site information asynchronously
		getGatewayData();
		
		log.info("init ExchangeGRTFuncEnabledInfo");
		// called only here; the result is kept in LibraryContext
		// because it does not change with the user's actions
		getIsExchangeGRTFuncEnabledInfo(); 
        // Every control except the logo goes into rightPanel, added left to right as site,
        // plugins, messages, user, help.
        HorizontalPanel rightPanel = new HorizontalPanel();
		log.info("init createSiteLabelPanel");
		//site panel
		rightPanel.add(createSitePanel());
		log.info("init createPluginPanel");
        rightPanel.add(createPluginPanel());
		log.info("init createMessagesWidget");
        rightPanel.add(createMessagesWidget());
		log.info("init createLogonUserWidget");
		//logon panel
        rightPanel.add(createLogonUserWidget());
		log.info("init createHelpWidget");
		//help panel
        rightPanel.add(createHelpWidget());
        add(rightPanel);
        // The alignment applies to the cell holding rightPanel, which places the controls at the
        // right edge and along the bottom of the header.
        setCellHorizontalAlignment(rightPanel, HasHorizontalAlignment.ALIGN_RIGHT);
        setCellVerticalAlignment(rightPanel, HasVerticalAlignment.ALIGN_BOTTOM);
		log.info("header ok");
    }


    private Widget createSitePanel()
    {
        // The text is the currentSite constant, then ": ", then the allSites constant;
        // changeSiteName later rebuilds it with a different name after the colon.
        siteLabel = Gxt3Factory.createText(LibraryContext.getCurrent().getConstants().currentSite() + ": " + LibraryContext.getCurrent().getConstants().allSites());
        siteLabel.ensureDebugId("c313c4e7-d601-47ab-bc3c-d7487b62f6a8");
        siteLabel.getElement().getStyle().setColor("#FFFFFF");
        siteLabel.getElement().getStyle().setPaddingTop(8, Style.Unit.PX);
		//visible only when there are multiple sites
        siteLabel.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());
        return siteLabel;
       
    }
    
    /**
     * Rebuilds the whole label from the currentSite constant and the given name, and re-reads the
     * multi-site flag on every call, so a flag changed after construction takes effect on the next
     * call. siteLabel must already exist, so this can only run after createSitePanel. For example,
     * passing allSites restores the label's starting text.
     */
    public void changeSiteName(String siteName){
     	
        siteLabel.setText(LibraryContext.getCurrent().getConstants().currentSite() + ": " + siteName);
        siteLabel.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());
    }
    
    private Widget createTaskWidget()
    {
        final Link task = new Link();
        task.ensureDebugId("c1349041-e7b0-4463-8abf-ccb26fca56e4");
        task.setType(LinkType.Data);
        task.addStyleName("taskLink");
        final TaskMonitorWindow window = new TaskMonitorWindow(task);
        window.ensureDebugId("781bda04-e9d5-4f72-80a1-fb8f8599c315");
        task.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                window.show();
                window.setPosition(task.getAbsoluteLeft() + task.getOffsetWidth() - window.getOffsetWidth(), task.getAbsoluteTop() + task.getOffsetHeight());
            }
        });
        return task;

    }

    /**
     * The caption is the global default user name from UIContext, read once at construction; the
     * menu holds a single Logout item.
     */
    private Widget createLogonUserWidget()
    {
        TextButton button = new TextButton(UIContext.getGlobalDefaultUser());
        button.ensureDebugId("cc860636-ea17-4ab1-a1fc-c7ebe5e2a28b");
        button.addStyleName("ca-tertiary");
        button.addStyleName("logonUserItem");
        Menu menu = new Menu();
        menu.ensureDebugId("0bfcd6d6-edb0-4167-bc83-cdc2ae55fc65");
        MenuItem logoutMenuItem = new MenuItem(LibraryContext.getCurrent().getConstants().logout());
        logoutMenuItem.ensureDebugId("4cf5743b-0f2b-4e3f-ac38-83f022d66377");
        logoutMenuItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                onLogout();
            }

        });
        menu.add(logoutMenuItem);
        button.setMenu(menu);
        return button;
    }

    /**
     * Only the notifications widget of a new MessagesWidget is placed in the header; the
     * MessagesWidget itself is not kept in a field.
     */
    private Widget createMessagesWidget()
    {
        MessagesWidget messagesWidget = new MessagesWidget();
        return messagesWidget.getNotifications();
    }

    /**
     * Logout runs only when the user picks YES in the confirmation box; any other button does
     * nothing. The page reloads only after the server logout succeeds, and failure handling is
     * left to BaseAsyncCallback.
     */
    private void onLogout()
    {
        Gxt3Factory.showConfirmMessageBox(LibraryContext.getCurrent().getConstants().logoutWarning(), new DialogHideEvent.DialogHideHandler()
        {
            @Override
            public void onDialogHide(DialogHideEvent event)
            {
                if (event.getHideButton() == Dialog.PredefinedButton.YES)
                {
                		LibraryContext.getCurrent().getLibraryService().logout(new BaseAsyncCallback<Void>()
                        {
                            @Override
                            public void onSuccess(Void result)
                            {
                                // A full reload discards all client-side state of the running GWT
                                // page.
                                Window.Location.reload();
                            }
                        });
                }
            }
        });
    }
    
    private void logoutWSO2(){
    	String Url = "/management/logout";
    	
    	FormPanel form = new FormPanel("_self");
    	form.setMethod(FormPanel.METHOD_POST);
        form.setAction(Url);
        RootPanel.get().add(form);
        form.submit();
    }
    
    /**
     * The menu items come from HelpMenu; this method only wraps it in a tertiary-styled button.
     */
    private Widget createHelpWidget()
    {
        TextButton button = new TextButton(LibraryContext.getCurrent().getConstants().help());
        button.ensureDebugId("226b2edd-98a5-4a46-bf57-516f7dd25add");
        button.addStyleName("ca-tertiary");
        button.addStyleName("helpItem");
        HelpMenu helpMenu = new HelpMenu();
        helpMenu.ensureDebugId("6a277532-0439-4e12-b32d-c12e02a9bcba");
        button.setMenu(helpMenu);
        return button;
    }

    private Widget createPluginPanel()
    {
        HorizontalPanel panel = new HorizontalPanel();
        panel.ensureDebugId("6c753029-cb11-4895-ab81-3149ea1c840d");
        panel.addStyleName("pluginPanel");
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_BOTTOM);
		log.info("init ApmStatusComposite");
        final ApmStatusComposite apmWidget = new ApmStatusComposite();
        apmWidget.ensureDebugId("f554043f-4146-43de-ac20-4045bd03329a");
        // The APM widget and its separator are added only with the MIMENEX permission. The widget
        // is still built and tied to the separator either way.
        if (RBACUtils.hasPermission(PermissionIdentity.MIMENEX)) 
        panel.add(apmWidget);
        // The separator's visibility follows the APM widget's Boolean value. It is set once from
        // the current value and then on every value-change event, so the separator shows only
        // while the widget reports true.
        final Widget separator = createPluginSeparator();
        separator.setVisible(apmWidget.getValue());
        apmWidget.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                separator.setVisible(event.getValue());
            }
        });
        if (RBACUtils.hasPermission(PermissionIdentity.MIMENEX)) 
        panel.add(separator);
		log.info("init createTimeZoneWidget");
        return panel;
    }
    
    private Widget createPluginSeparator(){
    	// An empty styled div that serves only as a visual divider.
    	HTML pluginSeparator = new HTML("<div/>");
    	pluginSeparator.addStyleName("pluginSeparator");
    	return pluginSeparator;
    }

    /**
     * Requests all valid gateways and uses only the first entry as the current gateway. A local
     * first gateway is renamed to the localSiteName constant before it is stored. More than one
     * gateway sets the multi-site flag and shows the site label. Exactly one local gateway clears
     * the flag, while a single non-local gateway leaves the flag unchanged. An empty list changes
     * nothing.
     */
    public void getGatewayData()
    {
    	EdgeGatewayServiceAsync.INSTANCE.getAllValidGateways(new BaseAsyncCallback<List<GatewayEntity>>()
        {

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}
			
			@Override
			public void onSuccess(List<GatewayEntity> result)
			{
				if(!result.isEmpty())
				{
					if(result.get(0)!=null&&result.get(0).isLocal()){
			       		result.get(0).setName(ComponentNode.getUIConsts().localSiteName());
			       	}
		            LibraryContext.getCurrent().setGatewayConstant(result.get(0));
		            if(result.size()>1) {
		            	LibraryContext.getCurrent().setHasMuiltiSites(true);
		            	try {
		            		// The label is shown directly here because changeSiteName reads the
		            		// flag only when it next runs. This request is sent earlier in the
		            		// constructor than createSitePanel builds siteLabel.
		            		siteLabel.setVisible(true);
		            	}catch(Exception e) {}
		            }
		            else if(result.size()==1&&result.get(0).isLocal()){
		            	LibraryContext.getCurrent().setHasMuiltiSites(false);
		            }
				}
	        }
        });
    }
    /**
     * Stores the server's flag in LibraryContext. A null reply leaves the stored value untouched,
     * and so does a failure, which only runs the base callback's handling.
     */
    private void getIsExchangeGRTFuncEnabledInfo()
    {
    	commonService.isExchangeGRTFuncEnabled(new BaseAsyncCallback<Boolean>()
        {
    		@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}
    		
            @Override
            public void onSuccess(Boolean result)
            {
            	if(null!= result){
            		
            		LibraryContext.getCurrent().setExchangeGRTFuncEnabled(result);
            	
            	}
            }
        });
    }
	/**
	 * Records the component name and then picks the site text. Activating the component whose name
	 * equals componentTitle, ignoring case, shows the current gateway's name, and activating any
	 * other component shows all sites. Deactivating that component resets the label to all sites,
	 * while deactivating any other component leaves the label as it is.
	 */
	@Override
	public void onEdgeComponentChanged(EdgeComponentChangedEvent event) {
    	tabName = event.getEdgeComponentName();

        boolean isActivate = event.isActivate();
        if(isActivate){
        	if(ComponentNode.getUIConsts().componentTitle().equalsIgnoreCase(event.getEdgeComponentName())){
                changeSiteName(LibraryContext.getCurrent().getGatewayConstant().getName());
        	}else{
        		changeSiteName(LibraryContext.getCurrent().getConstants().allSites());
        	}
        }else{
        	if(ComponentNode.getUIConsts().componentTitle().equalsIgnoreCase(event.getEdgeComponentName())){
        		changeSiteName(LibraryContext.getCurrent().getConstants().allSites());
        	}
        }
	}

	/**
	 * Applies the same name test as onEdgeComponentChanged to the last recorded component,
	 * re-reading the gateway name from LibraryContext. It does not check whether the last event
	 * was an activation or a deactivation. It returns early before any component event has
	 * arrived, leaving the label unchanged.
	 */
	@Override
	public void onGatewayChanged(GatewayChangedEvent event) {

		if (tabName==null) {
			return;
		}
		if (ComponentNode.getUIConsts().componentTitle().equalsIgnoreCase(tabName)) {
			changeSiteName(LibraryContext.getCurrent().getGatewayConstant().getName());
		}else{
			changeSiteName(LibraryContext.getCurrent().getConstants().allSites());
		}
	}
	
	
    /**
     * Handlers are registered only while the header is attached and are removed in onDetach, so a
     * detached header receives no events. The casts select which handler type each call registers,
     * since the class implements both interfaces.
     */
    @Override
	protected void onAttach() {
		super.onAttach();
		NodeManager.getInstance().registerEventHandler((EdgeComponentChangedEventHandler)this);
		NodeManager.getInstance().registerEventHandler((GatewayChangedEventHandler)this);
	}

	@Override
	protected void onDetach() {
		super.onDetach();
		NodeManager.getInstance().unregisterEventHandler((GatewayChangedEventHandler) this);
		NodeManager.getInstance().unregisterEventHandler((EdgeComponentChangedEventHandler) this);
	}
}
