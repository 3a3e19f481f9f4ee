/*
 * Shows the member VMs of one parent node beside a detail pane. The left side stacks a breadcrumb
 * header with an actions button over a MemberVmNodeView. The right side holds a node action view,
 * a "no node selected" message and a tab container. Call refreshData after construction to set the
 * breadcrumb from the group and parent node and to load the member list by the parent's id. While
 * attached, the container listens through NodeManager for selection and refresh events, which
 * decide what the detail pane shows, and for busy events, which mask the whole widget.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.vappmembervm;

import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.CompontTabContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailActionView;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeEntityJobStatusTab;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeEntityStatusTab;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeEntityUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodegroupTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeEntityRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeEntityRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeEntitySelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeEntitySelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.taskmonitor.NodeTaskListTab;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.action.NodeActionsButton;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.ResizeContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;

public class MemberVmNodeViewContainer extends Composite implements BusyEventHandler {
    /**
     * Created at field initialisation so it already exists when the constructor builds both
     * halves: the header's actions button and the detail action view are both bound to it.
     */
    protected MemberVmNodeView memberVmNodeView = new MemberVmNodeView();

    protected VerticalLayoutContainer memberVmNodeDetailView;

    protected Widget emptyView;
    protected NodeDetailActionView nodeActionView;
    protected CompontTabContainer<NodeEntity> tab;
    
    private ContentHeader header;
    
    private String currentGroupLabel = "";
    private String currentGroupName = "";
    private String parentNodeName = "";
    
    /**
     * Both create methods run here, so header, tab, nodeActionView and emptyView are all set
     * before any event handler or refreshData can use them.
     */
    public MemberVmNodeViewContainer() {
        initWidget(Gxt3Factory.createComponentDetailWidget(createNodeView(), createDetailView()));
    }

    protected Widget createNodeView() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("d8962c72-0480-42ed-8703-37a4b7848460");
        container.setBorders(true);
        // A height of -1 keeps the header at its natural height, and the member list below with
        // height 1 takes all remaining vertical space.
        container.add(createNodeGroupSummaryView(container), new VerticalLayoutData(1, -1));
        memberVmNodeView.ensureDebugId("f7ac91a6-6a5b-4a62-8265-c61ccbdb5a8c");
        container.add(memberVmNodeView, new VerticalLayoutData(1, 1));        
        return container;
    }

    protected Widget createDetailView() {
        ContentPanel east = new ContentPanel();

        memberVmNodeDetailView = new VerticalLayoutContainer();
        memberVmNodeDetailView.ensureDebugId("4f6095b2-3eb6-4606-84f5-ec8f16c6e118");
        memberVmNodeDetailView.addStyleName("edgeDetailView");

        nodeActionView = new NodeDetailActionView(memberVmNodeView);
        nodeActionView.ensureDebugId("bf6537c4-fcea-4a72-b848-c0b9280c0c28");
        memberVmNodeDetailView.add(nodeActionView, new VerticalLayoutData(1, -1));

        emptyView = Gxt3Factory.createText(ComponentNode.getUIConsts().noNodeSelectedMsg());
        emptyView.getElement().getStyle().setPadding(5, Style.Unit.PX);
        memberVmNodeDetailView.add(emptyView, new VerticalLayoutData(1, -1));

        tab = new CompontTabContainer<NodeEntity>();
        tab.ensureDebugId("3af23c2f-815f-4981-bb70-ead055612a9d");
        tab.addComponent(new NodeTaskListTab<NodeEntity>(Integer.parseInt("0")));
        tab.addComponent(new NodeEntityStatusTab());
        tab.addComponent(new NodeEntityJobStatusTab("D2D"));
        memberVmNodeDetailView.add(tab, new VerticalLayoutData(1, 1));

        // The pane starts showing only the empty message; the selection handler later switches to
        // the action view and tabs.
        nodeActionView.setVisible(false);
        tab.setVisible(false);

        east.add(memberVmNodeDetailView);

        return east;
    }

    /**
     * Tabs always receive the new selection, even null or several nodes. The action view and tabs
     * are shown only when exactly one node is selected and it is not a Linux D2D server. For
     * example, two selected nodes hide both and bring back the empty message.
     */
    NodeEntitySelectionChangedEventHandler nodeChangeHandler = new NodeEntitySelectionChangedEventHandler() {
        @Override
        public void onNodeEntitySelectionChanged(NodeEntitySelectionChangedEvent event) {
            tab.onSelect(event.getSelectNode());
            nodeActionView.setVisible(event.getSelectNode() != null
                    && event.getSelectNode().length == 1 && !NodeEntityUtil.isLinuxD2DServer(event.getSelectNode()[0]));
            tab.setVisible(event.getSelectNode() != null
                    && event.getSelectNode().length == 1 && !NodeEntityUtil.isLinuxD2DServer(event.getSelectNode()[0]));
            // Derived from the two flags just set, so exactly one of the empty message or the
            // detail widgets is visible.
            emptyView.setVisible(!nodeActionView.isVisible() && !tab.isVisible());
            // Visibility changes alter how the vertical layout divides its height, so it is
            // recomputed immediately.
            memberVmNodeDetailView.forceLayout();
        }
    };

    NodeEntityRefreshEventHandler nodeRefreshEventHandler = new NodeEntityRefreshEventHandler() {
        @Override
        public void onNodeEntityRefresh(NodeEntityRefreshEvent event) {
            // Re-feeds the tabs with the updated node as a one-element selection; visibility of
            // the action view and empty message is left as it was.
            tab.onSelect(new NodeEntity[] { event.getNodeToUpdate() });
        }
    };

    @Override
    protected void onAttach() {
        // Each registration here has a matching unregistration in onDetach, so a detached
        // container stops reacting to node and busy events.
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
    
    protected Widget createNodeGroupSummaryView(ResizeContainer container) {
		header = new ContentHeader();
		// Called during construction, when all three link fields are still empty strings;
		// refreshData later replaces them.
		header.setLink(currentGroupLabel, currentGroupName, " > " + parentNodeName);
		
		NodeActionsButton actionButton = new NodeActionsButton(memberVmNodeView, "ff1d25f7-7196-4518-ab7c-3b895b93452d");
        header.getToolBar().add(actionButton);
        
        return header;
    }
    
    /**
     * Expects group to be a NodegroupTreeStoreModel (the cast fails otherwise) and parentNode to
     * be non-null. A group type of -33 selects the standby label; any other type uses the generic
     * selected-group label.
     */
    public void refreshData(final ResourcesTreeStoreModel group, Node parentNode){
    	
    	NodegroupTreeStoreModel nodegroup = (NodegroupTreeStoreModel)group;
    	int type = nodegroup.getType();
		if (type == -33) {
			currentGroupLabel = ComponentNode.getUIConsts().nodeStatusNextStandby();
		} else {
			currentGroupLabel = ComponentNode.getUIConsts().selectedNodeGroupLabel();
		}
		
		currentGroupName = nodegroup.getName();
		parentNodeName = parentNode.getHostname();
		// The header reads as label, group name, then " > " and the parent's hostname.
		header.setLink(currentGroupLabel, currentGroupName, " > " + parentNodeName);
		
		// back link for current page
		header.setLinkCommand(new ContentHeader.LinkCommand<NodeGroup>(){
		    @Override
		    public void execute() 
		    {
		        // Re-fires a group-changed event for the same group that was passed in, captured
		        // by the final parameter.
		        NodeManager.getInstance().fireGroupChangedEvent(group);
		    }
		});
		memberVmNodeView.refreshData(parentNode.getId());

    }
    
    @Override
    public void onBusy(BusyEvent event) {
        // A busy event masks the container with the event's message; a non-busy event removes the
        // mask.
        if (event.isBusy()) {
            mask(event.getMessage());
        } else {
            unmask();
        }
    }
}
