/*
 * Builds the node page as a master-detail widget: a node list on one side and a detail area that
 * follows the node selection. Selection and refresh events from the NodeManager singleton drive
 * the detail tabs, the no-selection text and the panel heading. Busy events mask or unmask the
 * whole widget. Handlers are registered on attach and removed on detach, so events reach the
 * widget only while it is in the page.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.DetailWidget;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.CompontTabContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.JobStatusTab;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeStatusTab;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.NodesDeployInfoPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.taskmonitor.NodeTaskListTab;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.main.ExpressConfigPanel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.LastBackupFilterType;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class NodeViewContainer extends Composite implements BusyEventHandler {
    protected NodeView nodeView = new NodeView();
    protected VerticalLayoutContainer nodeDetailView;
    
    protected Widget emptyView;
    /**
     * Used by both event handlers; it is assigned in createDetailView during construction, before
     * any handler can be registered.
     */
    protected CompontTabContainer<Node> tab;

    private DetailWidget detailPanel;

    public NodeViewContainer() {
        super();
        // Both views are built before initWidget, and createDetailView assigns nodeDetailView,
        // emptyView and tab, which the handlers later rely on.
        detailPanel = Gxt3Factory.createComponentDetailWidget(createNodeView(), createDetailView());
        initWidget(detailPanel);
    }

    protected Widget createNodeView(){
        VerticalLayoutContainer container = new VerticalLayoutContainer();

        container.ensureDebugId("d8962c72-0480-42ed-8703-37a4b7848460");
        container.addStyleName("nodeGroupSummary");
        nodeView.ensureDebugId("f7ac91a6-6a5b-4a62-8265-c61ccbdb5a8c");
        // Layout data (1, 1) gives the node list the full width and all of the container's height.
        container.add(nodeView, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
        
        return Gxt3Factory.createButtomPaddingContainerWrapper(container);
    }
    
    /**
     * Creates the detail view.
     * 
     * @return the detail container
     */
    protected Widget createDetailView() {

        nodeDetailView = new VerticalLayoutContainer();
        nodeDetailView.ensureDebugId("4f6095b2-3eb6-4606-84f5-ec8f16c6e118");
        nodeDetailView.addStyleName("edgeDetailView");
        nodeDetailView.setBorders(false);
        ExpressConfigPanel configPanel = new ExpressConfigPanel();
        configPanel.ensureDebugId("3e994b8c-3868-43fc-80f3-4222965d2175");
        // The quick configuration panel appears only when the user may create plans, datastores
        // and nodes; lacking any one of the three leaves it out.
        if (RBACUtils.hasPermission(PermissionIdentity.PLAN_CREATE) && RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE) && RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE)) {
            // A height of -1 keeps the panel at its own height, so the tab container added later
            // with (1, 1) takes the remaining space.
            nodeDetailView.add(configPanel, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
        }

        emptyView = Gxt3Factory.createText(ComponentNode.getUIConsts().noNodeSelectedMsg());
        emptyView.getElement().getStyle().setPadding(5, com.google.gwt.dom.client.Style.Unit.PX);
        nodeDetailView.add(emptyView, new VerticalLayoutContainer.VerticalLayoutData(1, -1));

        tab = new CompontTabContainer<>();
        tab.ensureDebugId("3af23c2f-815f-4981-bb70-ead055612a9d");
        tab.addComponent(new NodeTaskListTab<Node>(Integer.parseInt("0")));
        tab.addComponent(new NodeStatusTab());
        tab.addComponent(new JobStatusTab("D2D")); 

        nodeDetailView.add(tab, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
        // Hidden at first so the no-selection text shows until a qualifying single node is
        // selected.
        tab.setVisible(false);
        return nodeDetailView;
        
    }

    NodeSelectionChangedEventHandler nodeChangeHandler = new NodeSelectionChangedEventHandler() {
        public void onNodeSelectionChanged(NodeSelectionChangedEvent event) {
            tab.onSelect(event.getSelectNode());
            // The tabs show only for exactly one selected node that is not a Linux D2D server; for
            // example, selecting two nodes, or a null selection, hides them and shows the empty
            // text instead.
            tab.setVisible(event.getSelectNode() != null && event.getSelectNode().length == 1 && !NodeUtils.isLinuxD2DServer(event.getSelectNode()[0]));
            emptyView.setVisible(!tab.isVisible());
            
            // The heading stays empty unless exactly one node is selected; a node with an empty
            // hostname is titled with the unknown-VM message built from its VM name.
            String selectedNodeName = "";
            if (event.getSelectNode() != null && event.getSelectNode().length == 1) {
                Node selectedNode = event.getSelectNode()[0];

                selectedNodeName = selectedNode.getHostname();
                if (Util.isEmptyString(selectedNodeName)) {
                    selectedNodeName = UIContext.Messages.unknown_vm(selectedNode.getVmName());
                }
            }
            detailPanel.setHeading(selectedNodeName);
            // Re-runs the layout because the visibility changes above alter how the vertical
            // container divides its height.
            nodeDetailView.forceLayout();
        }        
    };

    NodeRefreshEventHandler nodeRefreshEventHandler = new NodeRefreshEventHandler() {
        public void onOfflineCopyAutoChanged(NodeRefreshEvent event) {
            // A refresh passes only the updated node to the tabs, as a one-element selection,
            // without comparing it with the current selection.
            tab.onSelect(new Node[] { event.getNodeToUpdate() });
        }
    };

    @Override
    protected void onAttach() {
        // Each registration here is matched by an unregistration in onDetach, so the singleton
        // stops calling this widget once it leaves the page.
        NodeManager.getInstance().registerEventHandler(nodeChangeHandler);
        NodeManager.getInstance().registerEventHandler(nodeRefreshEventHandler);     
        super.onAttach();
        NodeManager.getInstance().registerEventHandler(BusyEvent.TYPE, this);
    }

    @Override
    protected void onDetach() {
        NodeManager.getInstance().unregisterEventHandler(nodeChangeHandler);
        NodeManager.getInstance().unregisterEventHandler(nodeRefreshEventHandler);
        super.onDetach();
        NodeManager.getInstance().unregisterEventHandler(BusyEvent.TYPE, this);
    }

    /**
     * Masks the widget with the event's message while busy and removes the mask when the busy flag
     * is cleared.
     */
    public void onBusy(BusyEvent event) {
        if (event.isBusy()) {
            mask(event.getMessage());
        } else {
            unmask();
        }        
    }
    
    public void setLastBackupStatusFilter(LastBackupFilterType type){
        nodeView.setLastBackupStatusFilter(type);
    }
    
    /**
     * Connects the base deploy select handler to NodeManager: the base class calls the register
     * and unregister hooks, and each selection event's node array is passed on to the base
     * handler.
     */
    public static class DeployAgentSelectHandler extends NodesDeployInfoPanel.DeploySelectHandler<Node> implements NodeSelectionChangedEventHandler {
        @Override
        protected void registerSelectionChange() {
            NodeManager.getInstance().registerEventHandler(this);
        }

        @Override
        protected void unRegisterSelectionChange() {
            NodeManager.getInstance().unregisterEventHandler(this);
        }

        public void onNodeSelectionChanged(NodeSelectionChangedEvent event) {
            super.onNodeSelectionChanged(event.getSelectNode());
        }
    }

}
