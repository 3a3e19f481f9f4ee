/*
 * Builds the cloud accounts page as a list side and a detail side, handed together to
 * Gxt3Factory.createComponentDetailWidget. The list side stacks a header above a
 * CloudAccountsView. The header toolbar holds an Actions menu button, a separator and, with
 * permission, an add button. The detail side holds an ExpressConfigPanel only for users who may
 * create nodes, datastores or plans. The header text names the current site when there are
 * several, and gatewayHandler rebuilds it on gateway changes while the widget is attached.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.DestinationsComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyCloudConfigWindow;
import com.ca.mimenex.edge.app.base.ui.client.main.ExpressConfigPanel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;

public class CloudAccountViewContainer extends Composite
{
	private CloudAccountsView cloudAccountsView;

    private NodeUIConstants uiConstants = GWT.create(NodeUIConstants.class);
    
    private ContentHeader header;

    public CloudAccountViewContainer()
    {
        // Java evaluates arguments left to right, so createCloudAccountsView runs first and
        // assigns header, which gatewayHandler later relies on.
        initWidget(Gxt3Factory.createComponentDetailWidget(createCloudAccountsView(), createDetailView()));
    }

    private Widget createCloudAccountsView()
    {
        VerticalLayoutContainer container;
        
        container = new VerticalLayoutContainer();
        container.ensureDebugId("fe2d40a3-80b3-4c7b-8e19-50878b7c990a");
        container.addStyleName("nodeGroupSummary");

        header = new ContentHeader();
        header.setHeading(getCloudDestinationViewTitleWithSite());

        // The Actions button is always added; it enables its own menu items from the current
        // selection each time the menu opens.
        header.getToolBar().add(new CloudAccountsActionButton("9e153b1b-976b-467e-a885-8180c1951dd9"));
        
        header.getToolBar().add(new SeparatorToolItem());

        // The button is built and wired even without CLOUDACCOUNT_CREATE, but it is only placed on
        // the toolbar, and so only reachable, when that permission is held.
        TextButton addCloudAccountButton = new TextButton(uiConstants.addCloudAccount());
        addCloudAccountButton.ensureDebugId("42143a28-7836-4d5b-8a21-9a08182d8153");
        if(RBACUtils.hasPermission(PermissionIdentity.CLOUDACCOUNT_CREATE)){
        	header.getToolBar().add(addCloudAccountButton);
        }
		addCloudAccountButton.addSelectHandler(new SelectHandler()
		{
            @Override
            public void onSelect(SelectEvent event)
            {
                // Each click builds and shows a new window instance.
                FileCopyCloudConfigWindow cloudConfigWin = new FileCopyCloudConfigWindow(null, false, -1, -1, null);
                cloudConfigWin.show();
            }
		});
        
        // In GXT vertical layout data, 1 means full width, -1 keeps the header at its own height,
        // and the list below gets the remaining height.
        container.add(header, new VerticalLayoutData(1, -1));

        cloudAccountsView = new CloudAccountsView();
        cloudAccountsView.ensureDebugId("4e18a046-b4d4-49e6-b029-143ea5468464");
        container.add(cloudAccountsView, new VerticalLayoutData(1, 1));
        
        return Gxt3Factory.createButtomPaddingContainerWrapper(container);
    }

    private Widget createDetailView()
    {
    	VerticalLayoutContainer cloudAccountDetailPanel = new VerticalLayoutContainer();
    	cloudAccountDetailPanel.ensureDebugId("80df42f4-9d99-4825-aa24-ae46e25a7bb9");
    	cloudAccountDetailPanel.addStyleName("edgeDetailView");
    	ExpressConfigPanel configPanel = new ExpressConfigPanel();
    	configPanel.ensureDebugId("8650aee5-c146-481f-b8ba-6dab3f44b4d7");
    	// Any one of the three create permissions is enough; otherwise the detail panel stays
    	// empty.
    	if(RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE) ||
    			RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE) ||
    			RBACUtils.hasPermission(PermissionIdentity.PLAN_CREATE)){
    		cloudAccountDetailPanel.add(configPanel, new VerticalLayoutData(1, -1));
    	}
        return cloudAccountDetailPanel;
    }

    public void refreshData()
    {
    }
    
    /**
     * With several sites and a gateway named "East", the heading becomes "<East> " + the
     * destination label + ": " + the cloud account label. With one site, the site part is left
     * out.
     */
    private String getCloudDestinationViewTitleWithSite() {
		StringBuilder siteNameLabel = new StringBuilder();
		if (LibraryContext.getCurrent().isHasMuiltiSites()) {
			siteNameLabel.append("<");
			siteNameLabel.append(LibraryContext.getCurrent().getGatewayConstant().getName());
			siteNameLabel.append("> ");
		}
		siteNameLabel.append(DestinationsComponent.uiMessages.protectionDestination());
		siteNameLabel.append(": ");
		siteNameLabel.append(uiConstants.cloudAccountHeader());
		return siteNameLabel.toString();
    }
    
    /**
     * Field initializers run before the constructor body, so this handler exists before the first
     * onAttach. It uses header, which is set during construction.
     */
    GatewayChangedEventHandler gatewayHandler = new GatewayChangedEventHandler() 
    {		
		@Override
		public void onGatewayChanged(GatewayChangedEvent event) 
		{
			header.setHeading(getCloudDestinationViewTitleWithSite());
		}
	};

	@Override
	protected void onAttach() {
		// Registration is paired with the unregister in onDetach, so a view that is off screen
		// stops reacting to gateway changes.
		NodeManager.getInstance().registerEventHandler(gatewayHandler);
		super.onAttach();
	}

	@Override
	protected void onDetach() {
		NodeManager.getInstance().unregisterEventHandler(gatewayHandler);
		super.onDetach();
	}
	
}
