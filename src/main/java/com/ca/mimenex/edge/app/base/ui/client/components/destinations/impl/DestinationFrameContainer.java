/*
 * Abstract frame for destination detail views: a border layout with an optional resizable setting
 * panel on the east and, in the center, a header of title labels and an actions toolbar above a
 * grid that subclasses supply. Selecting a node refreshes the setting panel by looking the node up
 * by id through the node service, and builds a placeholder node from destination data when the
 * lookup returns nothing. Subclasses implement createGrid and adjustContainer, which the layout
 * constructors call before initWidget, and they work with the labels, actions button and selection
 * fields the base keeps.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint.InstantVMWindowDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.loader.ListLoadResult;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructors call createGrid and adjustContainer before subclass field initializers run, so
 * those overrides cannot rely on fields set in the subclass constructor.
 */
public abstract class DestinationFrameContainer<T> extends Composite {
    /**
     * Fetched when the instance is created; refreshRightSettingPanel is its only user.
     */
    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    protected DestinationSettingPanel<T> settingPanel;
    /**
     * Node currently shown; null clears the setting panel.
     */
    protected ProtectedNodeInDestination selectedNodeInDestination = null;
    /**
     * Last node the lookup resolved, or a placeholder with id -1 when the database returned no
     * match.
     */
    protected Node nodeInDB = null;
    protected TextButton actionButton;

    protected IDestinationProvider<T> destinationProvider;
    
    protected Label contentLable;
    protected Label contentName;
    protected Label contentLastName;
        
    protected RecoveryPoint recoveryPoint;
    
    /**
     * Machine configuration given to the four-argument constructor; this class only stores it.
     */
    protected MachineConfigure result;
    
    /**
     * Builds no widgets and never calls initWidget; only the recovery point is stored.
     */
    public DestinationFrameContainer(RecoveryPoint recoveryPoint){
    	this.recoveryPoint = recoveryPoint;
    }
    
    public DestinationFrameContainer(IDestinationProvider<T> destinationProvider, ProtectedNodeInDestination node) {
        this.destinationProvider = destinationProvider;
        BorderLayoutContainer container = new BorderLayoutContainer();
        container.setBorders(false);
        container.getElement().getStyle().setBackgroundColor("white");
        // The provider may return null; then no east region is added and every refresh of the
        // setting panel returns at once.
        settingPanel = destinationProvider.getDestinationSettingUI();

        if (settingPanel != null) {
            // The east panel starts 350 pixels wide, and the split bar lets the user drag it
            // between 200 and 400.
            BorderLayoutData layoutData = new BorderLayoutData(350.0);
            layoutData.setSplit(true);
            layoutData.setMinSize(200);
            layoutData.setMaxSize(400);
            layoutData.setMargins(new Margins(0, 10, 10, 10));
            container.setEastWidget(settingPanel, layoutData);
        }

        BorderLayoutData centerData = new BorderLayoutData();
        centerData.setMargins(new Margins(0, 10, 10, 10));

        AutoHeightLayout rpContainer = new AutoHeightLayout();

        VerticalLayoutContainer header = new VerticalLayoutContainer();
        header.add(createTitle(), new VerticalLayoutData(1, -1));
        ToolBar toolBar = new ToolBar();
        toolBar.ensureDebugId("ccdd8b0d-0737-48e5-b7d7-a181a8a3e879");
        toolBar.setHorizontalSpacing(5);
        toolBar.add(createActions());
        header.add(toolBar, new VerticalLayoutData(1, -1));
        // Runs once the title and toolbar exist and before initWidget: a null node clears the
        // setting panel right away, any other node starts an asynchronous lookup.
        setSelectedNode(node, true);
        rpContainer.addWidget(header);
        // The header height of -1 sizes it to its content, and the grid's fractions of 1 make it
        // fill the width and all remaining height.
        rpContainer.addWidgetWithLayoutData(createGrid(), new VerticalLayoutData(1, 1));

        container.setCenterWidget(rpContainer, centerData);
        // Subclass hook runs after both regions are placed but before the widget is initialized.
        adjustContainer();
        initWidget(container);
    }
    
    /**
     * Same layout as the two-argument constructor, but the recovery point and machine
     * configuration are stored first so createGrid and adjustContainer can read them.
     */
    public DestinationFrameContainer(IDestinationProvider<T> destinationProvider, ProtectedNodeInDestination node, RecoveryPoint recoveryPoint,MachineConfigure result) {
        this.destinationProvider = destinationProvider;
        this.recoveryPoint = recoveryPoint;
        this.result = result;
        BorderLayoutContainer container = new BorderLayoutContainer();
        container.setBorders(false);
        container.getElement().getStyle().setBackgroundColor("white");
        settingPanel = destinationProvider.getDestinationSettingUI();

        if (settingPanel != null) {
            BorderLayoutData layoutData = new BorderLayoutData(350.0);
            layoutData.setSplit(true);
            layoutData.setMinSize(200);
            layoutData.setMaxSize(400);
            layoutData.setMargins(new Margins(0, 10, 10, 10));
            container.setEastWidget(settingPanel, layoutData);
        }

        BorderLayoutData centerData = new BorderLayoutData();
        centerData.setMargins(new Margins(0, 10, 10, 10));

        AutoHeightLayout rpContainer = new AutoHeightLayout();

        VerticalLayoutContainer header = new VerticalLayoutContainer();
        header.add(createTitle(), new VerticalLayoutData(1, -1));
        ToolBar toolBar = new ToolBar();
        toolBar.ensureDebugId("ccdd8b0d-0737-48e5-b7d7-a181a8a3e879");
        toolBar.setHorizontalSpacing(5);
        // Instant VM detail views get neither toolbar nor actions button, so actionButton stays
        // null for them.
        if(!(this instanceof InstantVMWindowDetail)){
            toolBar.add(createActions());
            header.add(toolBar, new VerticalLayoutData(1, -1));
        }
        setSelectedNode(node, true);
        rpContainer.addWidget(header);
        rpContainer.addWidgetWithLayoutData(createGrid(), new VerticalLayoutData(1, 1));

        container.setCenterWidget(rpContainer, centerData);
        adjustContainer();
        initWidget(container);
    }
    
    /**
     * Delegates with a null node, so the setting panel starts cleared.
     */
    public DestinationFrameContainer(IDestinationProvider<T> provider) {
    	this(provider,null);	
    }
    
    protected abstract void adjustContainer();
    protected abstract Widget createGrid();
    
    /**
     * With fireRefresh false only the field changes and the setting panel keeps showing the
     * previous node.
     */
    protected void setSelectedNode(ProtectedNodeInDestination nodeInDestination, boolean fireRefresh) {
        selectedNodeInDestination = nodeInDestination;
        if (fireRefresh) {
            refreshRightSettingPanel();
        }
    }
    
    private void refreshRightSettingPanel() {
        if (settingPanel == null) {
            return;
        }
        
        // Only the selected node's id is requested, and only the first node returned is used.
        if (selectedNodeInDestination != null) {
            List<Integer> nodeIds = new ArrayList<Integer>();
            nodeIds.add(selectedNodeInDestination.getNodeId());
            // The callback reads selectedNodeInDestination when the response arrives, not when the
            // request was sent.
            nodeService.getNodeListByIDs(nodeIds, new BaseAsyncCallback<ListLoadResult<Node>>() {
                @Override
                public void onFailure(Throwable caught) {
                    // Failure handling is left to the base callback; the setting panel keeps
                    // whatever it showed before.
                    super.onFailure(caught);
                }
                
                @Override
                public void onSuccess(ListLoadResult<Node> result) {
                    // Reset first so no node from an earlier response survives this one.
                    nodeInDB = null;
                    
                    List<Node> nodes = result.getData();
                    
                    // For a node known to the destination but absent from the database, the
                    // placeholder gets id -1 and an invalid gateway, so refreshNodeTab shows its
                    // name but hides the node tab.
                    if (nodes != null && nodes.size() > 0) {
                        nodeInDB = nodes.get(0);
                    } else {
                        // Node is not in the database; show it with the data known from the destination
                        nodeInDB = new Node();
                        nodeInDB.setHostname(selectedNodeInDestination.getNodeName());
                        nodeInDB.setLinuxNode(selectedNodeInDestination.isLinux());
                        nodeInDB.setGatewayId(GatewayId.INVALID_GATEWAY_ID);
                        nodeInDB.setId(-1);
                    }
                    
                    settingPanel.refreshNodeTab(nodeInDB);
                }
            });
        } else {
            settingPanel.refreshNodeTab(null);
        }
    }
    
    /**
     * Three labels side by side that start empty; nothing in this class sets their text.
     */
    private Widget createTitle() {
        HorizontalPanel panel = new HorizontalPanel();
        panel.ensureDebugId("c0a2f726-159e-4337-957a-a6b065803de6");

        contentLable = new Label();
        contentLable.ensureDebugId("816abb53-cf7a-4b66-9e77-7f760e0c235f");
        panel.add(contentLable);

        contentName = new Label();
        contentName.ensureDebugId("51d704fe-a165-4348-b0ee-d1d4d19f35e6");
        contentName.addStyleName("recoveryPointsLabel");
        panel.add(contentName);

        contentLastName = new Label();
        contentLastName.ensureDebugId("99ca0b86-6c42-4745-8d8d-0e8622ff15cb");
        panel.add(contentLastName);

        FlowLayoutContainer wrapper = new FlowLayoutContainer();
        wrapper.add(panel);
        return wrapper;
    }
    
    /**
     * Each call makes a new localized actions button and replaces the field; no handler is
     * attached here.
     */
    private Component createActions() {
        actionButton = new TextButton(LibraryContext.getCurrent().getConstants().actions());
        actionButton.ensureDebugId("b960397e-5656-40f9-87e0-a79375c81aaf");
        return actionButton;
    }
    
    /**
     * Repeats the lookup for the current node without changing the selection.
     */
    protected void refresh() {
    	refreshRightSettingPanel();
    }
    
}
