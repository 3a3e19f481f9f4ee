/*
 * Provides one shared hub through which the node-management UI reaches its RPC service proxies,
 * image bundle, context-menu container and a single event bus. Components get the hub from
 * getInstance. They register handlers for one event type, and other components fire events to
 * those handlers. Most event kinds have a register, unregister and fire method. All of them
 * delegate to the one HandlerManager, so the handler registry is state shared by every caller.
 * Busy masking also travels over the bus as a BusyEvent, so nothing changes on screen unless some
 * handler is registered for that event's type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.BrowseMemberVmsEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.BrowseMemberVmsEventHander;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.D2DGroupSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.D2DGroupSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.EdgeComponentChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.EdgeComponentChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.ExportEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.ExportEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.FilterChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.FilterChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeEntityRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeEntityRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeEntitySelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeEntitySelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeNotToAddEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeNotToAddEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RefreshNodesFinishedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RefreshNodesFinishedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodeGroupRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodeGroupRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodesRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodesRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireRecoveryPointNodeRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireRecoveryPointNodeRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RpsNodesRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RpsNodesRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.TreeItemClickedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.NodeHyperVisorWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.syncmenu.IContextMenuContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeGroupTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.List;

/**
 * Eagerly built singleton. The static instance is created when the class loads, and the private
 * constructor blocks any other instance, so every caller sees the same services, container and
 * handlers.
 */
public class NodeManager {
	/**
	 * This field is not final, so any code may reassign it, and every later read of this static
	 * field sees the new value. The constant below is final with a literal initialiser, so classes
	 * that use it get the value inlined when they are compiled.
	 */
	public static double REQUIRED_D2D_VERSION = 5;
	public static final double REQUIRED_MIMENEX_VERSION = 16;
	/**
	 * Assigned during class initialisation, before any call to getInstance can run, so getInstance
	 * does not return null.
	 */
	private static NodeManager instance = new NodeManager();

	/**
	 * GWT.create resolves the interface through deferred binding to a generated implementation;
	 * here that is the image bundle.
	 */
	private ImageBundles imageBundles = (ImageBundles) GWT.create(ImageBundles.class);
	/**
	 * For a synchronous RPC service interface, GWT.create yields the matching async proxy, which
	 * is why the result is cast to the Async interface; the plan and destination services below
	 * follow the same pattern.
	 */
	private NodeServiceAsync nodeService = (NodeServiceAsync) GWT.create(NodeService.class);
	private PolicyManagementServiceAsync planService = (PolicyManagementServiceAsync) GWT
			.create(PolicyManagementService.class);
	private DestinationServiceAsync destinationService = (DestinationServiceAsync) GWT
	.create(DestinationService.class);
	
	/**
	 * The single dispatcher behind every register, unregister and fire method in this class, built
	 * with a null default source. Dispatch is synchronous, so a fire method returns only after the
	 * matching handlers have run. A handler added or removed by another handler during dispatch
	 * takes effect only after that dispatch ends.
	 */
	private HandlerManager eventBus = new HandlerManager(null);
    /**
     * Stays null until setNodeContainer is called; nothing here creates it.
     */
    private IContextMenuContainer<Node> nodeContainer;

	/**
	 * Left empty and private so the static instance above is the only one.
	 */
	private NodeManager() {

	}

	public static NodeManager getInstance() {
		return instance;
	}
	
	/**
	 * Fires a BusyEvent that marks the UI busy with the given message. No typed overload exists
	 * for BusyEvent, so only handlers added through the generic registerEventHandler with its
	 * event type receive it.
	 */
	public void mask(String message) {
        fireEvent(new BusyEvent(true, message));
	}
	
    /**
     * Fires a not-busy BusyEvent without a message. Nothing here pairs it with an earlier mask or
     * counts calls, so the effect is whatever the BusyEvent handlers do.
     */
    public void unmask() {
        fireEvent(new BusyEvent(false));
    }

	/**
	 * @return the nodeContainer
	 */
	public IContextMenuContainer<Node> getNodeContainer() {
		// Returns whatever setNodeContainer last stored, or null if it was never called.
		return nodeContainer;
	}

	/**
	 * @param nodeContainer the nodeContainer to set
	 */
	public void setNodeContainer(IContextMenuContainer<Node> nodeContainer) {
		this.nodeContainer = nodeContainer;
	}

	public DestinationServiceAsync getDestinationService() {
		// The proxy created at construction; there is no setter for it, unlike the node and plan
		// services.
		return destinationService;
	}

	public HandlerManager getEventBus() {
		// Exposes the bus itself, so callers can add handlers directly. Those handlers share the
		// same registry as the wrappers below and are reached by the same fire calls.
		return eventBus;
	}

	public ImageBundles getImageBundles() {
		return imageBundles;
	}

	/**
	 * Replaces the bundle for later callers of the getter. Components that already fetched the old
	 * bundle keep their reference.
	 */
	public void setImageBundles(ImageBundles imageBundles) {
		this.imageBundles = imageBundles;
	}

	public NodeServiceAsync getNodeService() {
		return nodeService;
	}

	/**
	 * Because the manager is shared, the new proxy applies to every later getNodeService call;
	 * earlier callers keep the proxy they already hold.
	 */
	public void setNodeService(NodeServiceAsync nodeService) {
		this.nodeService = nodeService;
	}

	public PolicyManagementServiceAsync getPlanService() {
		return planService;
	}

	/**
	 * Same replacement rule as setNodeService, for the plan service.
	 */
	public void setPlanService(PolicyManagementServiceAsync planService) {
		this.planService = planService;
	}

	/**
	 * Event:NodeSelectionChangedEvent
	 */
	public void registerEventHandler(NodeSelectionChangedEventHandler handler) {
		// The HandlerRegistration returned by addHandler is discarded here, as in most typed
		// overloads. To detach, call the matching unregisterEventHandler overload with the same
		// handler instance.
		eventBus.addHandler(NodeSelectionChangedEvent.TYPE, handler);
	}

	public void unregisterEventHandler(NodeSelectionChangedEventHandler handler) {
		eventBus.removeHandler(NodeSelectionChangedEvent.TYPE, handler);
	}

	public void fireNodeSelectionChangedEvent(Node[] selectNodes) {
		// Wraps the selected nodes in a new event, which every registered
		// NodeSelectionChangedEventHandler receives before this call returns.
		eventBus.fireEvent(new NodeSelectionChangedEvent(selectNodes));
	}

	/**
	 * Event:NodeRefreshEvent
	 */
	public void registerEventHandler(NodeRefreshEventHandler handler) {
		eventBus.addHandler(NodeRefreshEvent.TYPE, handler);
	}

	public void unregisterEventHandler(NodeRefreshEventHandler handler) {
		eventBus.removeHandler(NodeRefreshEvent.TYPE, handler);
	}

	public void fireNodeRefreshEvent(Node nodeToUpdate) {
		// Carries the single node whose display should be updated.
		eventBus.fireEvent(new NodeRefreshEvent(nodeToUpdate));
	}

	/**
	 * Event:D2DGroupSelectionChangedEvent
	 */
	public void registerEventHandler(D2DGroupSelectionChangedEventHandler handler) {
		eventBus.addHandler(D2DGroupSelectionChangedEvent.TYPE, handler);
	}

	public void unregisterEventHandler(D2DGroupSelectionChangedEventHandler handler) {
		eventBus.removeHandler(D2DGroupSelectionChangedEvent.TYPE, handler);
	}

	/**
	 * Overloaded with the ResourcesTreeStoreModel version further down; the argument's static type
	 * picks the event. A NodeGroupTreeModel fires D2DGroupSelectionChangedEvent, and a bare null
	 * literal will not compile because the call is ambiguous.
	 */
	public void fireGroupChangedEvent(NodeGroupTreeModel group) {
		eventBus.fireEvent(new D2DGroupSelectionChangedEvent(group));
	}	
	
	/**
	 * Event:TreeItemClickedEvent
	 */
	public void fireTreeItemClickedEvent(ResourcesTreeStoreModel selectGroup) {
		// TreeItemClickedEvent has no typed register or unregister pair. Listeners must use the
		// generic registerEventHandler with that event's type.
		eventBus.fireEvent(new TreeItemClickedEvent(selectGroup));
	}

	/**
	 * Event:RefreshNodesFinishedEvent
	 */
	public void registerEventHandler(RefreshNodesFinishedEventHandler handler) {
		eventBus.addHandler(RefreshNodesFinishedEvent.TYPE, handler);
	}

	public void unregisterEventHandler(RefreshNodesFinishedEventHandler handler) {
		eventBus.removeHandler(RefreshNodesFinishedEvent.TYPE, handler);
	}

	public void fireRefreshNodesFinishedEvent(int totalNodesCount,
			int filterNodesCount) {
		// Both counts travel together so listeners can show, for example, 35 of 120 nodes once a
		// filter is applied.
		eventBus.fireEvent(new RefreshNodesFinishedEvent(totalNodesCount,
				filterNodesCount));
	}

	/**
	 * Event:RequireNodesRefreshEvent
	 */
	public void registerEventHandler(RequireNodesRefreshEventHandler handler) {
		eventBus.addHandler(RequireNodesRefreshEvent.TYPE, handler);
	}

	public void unregisterEventHandler(RequireNodesRefreshEventHandler handler) {
		eventBus.removeHandler(RequireNodesRefreshEvent.TYPE, handler);

	}

	public void fireRequireNodesRefreshEvent() {
		// The event has no payload; each listener decides what to reload.
		eventBus.fireEvent(new RequireNodesRefreshEvent());
	}

	/**
	 * Event:RpsNodesRefreshEvent
	 */
	public void registerEventHandler(RpsNodesRefreshEventHandler handler) {
		eventBus.addHandler(RpsNodesRefreshEvent.TYPE, handler);

	}

	public void unregisterEventHandler(RpsNodesRefreshEventHandler handler) {
		eventBus.removeHandler(RpsNodesRefreshEvent.TYPE, handler);
	}

	public void fireRpsNodesRefreshEvent(NodeRegistrationInfo rpsNode) {
		// Carries the registration info of the one RPS node to refresh.
		eventBus.fireEvent(new RpsNodesRefreshEvent(rpsNode));
	}

	/**
	 * Event:FilterChangedEvent
	 */
	public void registerEventHandler(FilterChangedEventHandler handler) {
		eventBus.addHandler(FilterChangedEvent.TYPE, handler);
	}

	public void unregisterEventHandler(FilterChangedEventHandler handler) {
		eventBus.removeHandler(FilterChangedEvent.TYPE, handler);
	}

	public void fireFilterChangedEvent(EdgeNodeFilter nodeFilter) {
		// Passes the new filter to every FilterChangedEventHandler.
		eventBus.fireEvent(new FilterChangedEvent(nodeFilter));
	}

	/*
	 * Event.RequireNodeGroupRefreshEvent
	 */
	public void registerEventHandler(
			RequireNodeGroupRefreshEventHandler handler) {
		eventBus.addHandler(RequireNodeGroupRefreshEvent.TYPE, handler);
	}

	public void unregisterEventHandler(
			RequireNodeGroupRefreshEventHandler handler) {
		eventBus.removeHandler(RequireNodeGroupRefreshEvent.TYPE, handler);
	}

	public void fireRequireNodeGroupRefreshEvent(Integer selectedNodeGroupID) {
		// The parameter is an Integer, so null can be passed through, and an int argument is
		// autoboxed.
		eventBus.fireEvent(new RequireNodeGroupRefreshEvent(selectedNodeGroupID));
	}

	/*
	 * Event:Export
	 */
	public void registerExportEventHandler(ExportEventHandler handler) {
		// Works like the other register methods but has its own name instead of being an overload
		// of registerEventHandler.
		eventBus.addHandler(ExportEvent.TYPE, handler);
	}

	public void unregisterExportEventHandler(ExportEventHandler handler) {
		eventBus.removeHandler(ExportEvent.TYPE, handler);
	}

	public void fireExportEvent() {
		eventBus.fireEvent(new ExportEvent());
	}

	/**
	 * Event:GroupSelectionChangedEvent
	 */

	public void registerEventHandler(GroupSelectionChangedEventHandler handler) {
		eventBus.addHandler(GroupSelectionChangedEvent.TYPE, handler);
	}

	public void unregisterEventHandler(GroupSelectionChangedEventHandler handler) {
		eventBus.removeHandler(GroupSelectionChangedEvent.TYPE, handler);
	}

	public void fireGroupChangedEvent(ResourcesTreeStoreModel group) {
		// The ResourcesTreeStoreModel overload of fireGroupChangedEvent; it fires
		// GroupSelectionChangedEvent rather than the D2D variant.
		eventBus.fireEvent(new GroupSelectionChangedEvent(group));
	}

	public <H extends EventHandler> HandlerRegistration registerEventHandler(final GwtEvent.Type<H> type, final H handler) {
		// Generic entry point for any event type, including BusyEvent and TreeItemClickedEvent.
		// The shared type parameter H makes the compiler reject a handler that does not match the
		// type. It returns the registration, so callers can detach through it or through the
		// generic unregister below.
		return eventBus.addHandler(type, handler);
	}

	public <H extends EventHandler> void unregisterEventHandler(GwtEvent.Type<H> type, H handler) {
		eventBus.removeHandler(type, handler);
	}

	public void fireEvent(final GwtEvent<?> event) {
		// The path mask and unmask use, and the way to fire events that have no dedicated fire
		// method here.
		eventBus.fireEvent(event);
	}
	
	/**
	 * Event:RequireRecoveryPointNodeRefreshEvent
	 */
	public void registerEventHandler(
			RequireRecoveryPointNodeRefreshEventHandler handler) {
		eventBus.addHandler(RequireRecoveryPointNodeRefreshEvent.TYPE, handler);
	}

	public void unregisterEventHandler(
			RequireRecoveryPointNodeRefreshEventHandler handler) {
		eventBus.removeHandler(RequireRecoveryPointNodeRefreshEvent.TYPE,
				handler);
	}

	public void fireRequireRecoveryPointNodeRefreshEvent(int rpServerID) {
		// Identifies the recovery point server by its int ID.
		eventBus.fireEvent(new RequireRecoveryPointNodeRefreshEvent(rpServerID));
	}
	
	public void registerEventHandler(
			BrowseMemberVmsEventHander handler) {
		eventBus.addHandler(BrowseMemberVmsEvent.TYPE, handler);
	}

	public void unregisterEventHandler(
			BrowseMemberVmsEventHander handler) {
		eventBus.removeHandler(BrowseMemberVmsEvent.TYPE,
				handler);
	}

	public void fireBrowseMemberVmsEvent(Node selectedNode) {
		// Fires for the one node whose member VMs are to be browsed.
		eventBus.fireEvent(new BrowseMemberVmsEvent(selectedNode));
	}
	
	public void registerEventHandler(NodeEntitySelectionChangedEventHandler handler) {
		eventBus.addHandler(NodeEntitySelectionChangedEvent.TYPE, handler);
	}

	public void unregisterEventHandler(NodeEntitySelectionChangedEventHandler handler) {
		eventBus.removeHandler(NodeEntitySelectionChangedEvent.TYPE, handler);
	}

	public void fireNodeEntitySelectionChangedEvent(NodeEntity[] nodeEntities) {
		// The NodeEntity counterpart of fireNodeSelectionChangedEvent; it uses its own event type,
		// so handlers of one do not receive the other.
		eventBus.fireEvent(new NodeEntitySelectionChangedEvent(nodeEntities));
	}
	
	public void registerEventHandler(NodeEntityRefreshEventHandler handler) {
		eventBus.addHandler(NodeEntityRefreshEvent.TYPE, handler);
	}

	public void unregisterEventHandler(NodeEntityRefreshEventHandler handler) {
		eventBus.removeHandler(NodeEntityRefreshEvent.TYPE, handler);
	}

	public void fireNodeEntityRefreshEvent(NodeEntity selectNode) {
		// Carries one NodeEntity to refresh.
		eventBus.fireEvent(new NodeEntityRefreshEvent(selectNode));
	}
	
	public void registerEventHandler(RequireRPSUIRefreshEventHandler handler) {
		eventBus.addHandler(RequireRPSUIRefreshEvent.TYPE, handler);
	}

	public void unregisterEventHandler(RequireRPSUIRefreshEventHandler handler) {
		eventBus.removeHandler(RequireRPSUIRefreshEvent.TYPE, handler);
	}

	public void fireRequireRPSUIRefreshEvent(boolean activeSyncFromRps) {
		// The boolean is handed to the event as is; this class gives it no meaning beyond passing
		// it on.
		eventBus.fireEvent(new RequireRPSUIRefreshEvent(activeSyncFromRps));
	}
	
	public HandlerRegistration registerEventHandler(GatewayChangedEventHandler handler) {
		// Unlike most typed overloads, this one returns the registration, as do the
		// EdgeComponentChangedEvent and NodeNotToAddEvent overloads below.
		return eventBus.addHandler(GatewayChangedEvent.TYPE, handler);
	}

	public void unregisterEventHandler(GatewayChangedEventHandler handler) {
		eventBus.removeHandler(GatewayChangedEvent.TYPE, handler);
	}
	
	public void fireGatewayChangedEvent(GatewayEntity gateway) {
		// Notifies handlers with the gateway entity that changed.
		eventBus.fireEvent(new GatewayChangedEvent(gateway));
	}
	
	public HandlerRegistration registerEventHandler(EdgeComponentChangedEventHandler handler) {
		return eventBus.addHandler(EdgeComponentChangedEvent.TYPE, handler);
	}
	
	public void unregisterEventHandler(EdgeComponentChangedEventHandler handler) {
		eventBus.removeHandler(EdgeComponentChangedEvent.TYPE, handler);
	}
	
	public void fireEdgeComponentChangedEvent(String componentName, boolean isActivate) {
		// Sends the component name and whether it is being activated or deactivated.
		eventBus.fireEvent(new EdgeComponentChangedEvent(componentName, isActivate));
	}
	
	public void fireNodeNotToAddEvent(List<NodeHyperVisorWindow.DiscoveredVMModelData> removedNodes) {
		// Passes the list of discovered VM rows to the event as given.
		eventBus.fireEvent(new NodeNotToAddEvent(removedNodes));
	}
	
	public HandlerRegistration registerEventHandler(NodeNotToAddEventHandler handler){
		// Returns the registration, so either it or the unregister method below can detach the
		// handler.
		return eventBus.addHandler(NodeNotToAddEvent.TYPE,handler);
	}
	
	public void unregisterEventHandler(NodeNotToAddEventHandler handler){
		// Detaches by the same handler instance given at registration.
		eventBus.removeHandler(NodeNotToAddEvent.TYPE,handler);
	}
}
