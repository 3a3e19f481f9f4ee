/*
 * Shows a paged, remotely sorted grid of nodes for the selected node group, with a header toolbar
 * of actions, an add-nodes button and filter controls. A group selection, filter change or refresh
 * request resets the paging bar to the first page, whose loader calls onLoadPagingResult to fetch
 * nodes through the node service using the current group, filter and paging config. After each
 * load, onLoadFinish starts a polling cycle: refreshAllStatus fetches fresh node data, updateNode
 * copies changed fields into the rows already in the store, and the shared timer is rescheduled.
 * The loading flag is shared by the loader, the timer, the selection handler and refreshData, so
 * that polling and selection tracking hold off while a page request is in flight.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.Exporter;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.PreferenceManager;
import com.ca.mimenex.edge.app.base.ui.client.common.PreferenceManager.Component;
import com.ca.mimenex.edge.app.base.ui.client.common.PreferenceManager.Module;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.NodeColumnConfigFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.NodesDeployInfoPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.D2DGroupSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.D2DGroupSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.ExportEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.ExportEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.FilterChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.FilterChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodesRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodesRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.syncmenu.IContextMenuContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.action.ActionsButton;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.filter.NodeFilterBox;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.filter.NodeFilterView;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.controls.NodeNameTextField;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueApplyEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueApplyEvent.ValueApplyHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueDeleteEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueDeleteEvent.ValueDeleteHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueResetEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueResetEvent.ValueResetHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueSaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.ValueSaveEvent.ValueSaveHandler;
import com.ca.mimenex.edge.app.base.ui.client.main.TimerManager;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeVcloudSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.LastBackupFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilterGroup;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.ButtonCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.button.ToggleButton;
import com.sencha.gxt.widget.core.client.container.ResizeContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.StoreSelectionModel;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NodeView
	extends Composite
	implements D2DGroupSelectionChangedEventHandler,
	RequireNodesRefreshEventHandler,
	FilterChangedEventHandler,
	ExportEventHandler,
	IContextMenuContainer<Node>,
	SelectionChangedEvent.SelectionChangedHandler<Node>,
	IContextProvider<List<Node>>
{
	/**
	 * Holds the filter group being edited. The toolbar, the filter box and fireNodeFilterChanged
	 * all read and write its value, so it is created here, before the constructor adds it to the
	 * layout.
	 */
	private NodeFilterView filterView=new NodeFilterView();
	private NodeFilterBox filterBox;
	private ToggleButton filterButton;
	
	/**
	 * GXT property access for Node. The id provider keys the ListStore, so rows are matched by
	 * node id when the store updates them.
	 */
	public interface NodeProperties extends PropertyAccess<Node>{
		ModelKeyProvider<Node> id();
		ValueProvider<Node, String> hostname();
		ValueProvider<Node, String> vmName();
	    ValueProvider<Node, String> hyperVisor();
	    ValueProvider<Node, String> osDescription();
	  }	
	
	/**
	 * Created through deferred binding so the store key provider can be built in the constructor.
	 */
	public static NodeProperties nodeProperties = GWT.create(NodeProperties.class);
	/**
	 * Taken once from the NodeManager singleton and used for every load, refresh, VM-running query
	 * and vCloud property query.
	 */
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
	protected static NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	private static NodeUIMessages uiMessages = ComponentNode.getUimessages();
	private ListStore<Node> store;
	
	protected Grid<Node> grid;

	private PagingToolBar pagingBar;
	/**
	 * Starts at Integer.MIN_VALUE until a group selection event supplies a real group id through
	 * refreshData.
	 */
	private int currentGroupID = Integer.MIN_VALUE;
	private int currentGroupType;
	/**
	 * Current filter sent with every load, refresh and export; replaced as a whole by
	 * onFilterChanged and setNodeFilter.
	 */
	protected EdgeNodeFilter nodeFilter;

	/**
	 * Set on each page load and reused by the refresh polling so that polling asks for the same
	 * page and sort order. While it is still null, the timer skips polling.
	 */
	private NodePagingConfig currentLoadConfig;
	private CheckBoxSelectionModel<Node> selectionModel;
	/**
	 * True from the start of onLoadPagingResult until onLoadFinish or a failure callback. The
	 * timer, onSelectionChanged and refreshData all check it.
	 */
	private boolean loading;
	/**
	 * Ids of the rows selected by the user. The set is only rebuilt when no load is running, so
	 * the store refill during a load does not wipe it. refreshAllStatus uses it to spot a single
	 * selected node.
	 */
	private Set<Integer> selectedNodeIds=new HashSet<Integer>();
	
	/**
	 * Header toolbar created in createNodeGroupSummaryView. fireNodeFilterChanged and
	 * setLastBackupStatusFilter toggle its filter style, so it must exist before either of them
	 * runs.
	 */
	private ContentHeader header;

	public NodeView() {

		VerticalLayoutContainer container = new VerticalLayoutContainer();
		
		// Builds the header first; this also creates the filter box and toggle button and assigns
		// header, which the filter handlers use later.
		Widget nodeGroupSummaryView= createNodeGroupSummaryView(container);
		container.add(nodeGroupSummaryView, new VerticalLayoutData(1, -1));
		
		 NodesDeployInfoPanel deployPanel = NodesDeployInfoPanel.getNewInstance(container,"0",new NodeViewContainer.DeployAgentSelectHandler());
		 container.add(deployPanel, new VerticalLayoutData(1, -1));
		 
		filterView.ensureDebugId("d493d626-c074-4b4f-bd3a-779b5055d2c0");
		// The filter panel starts hidden and is shown by the filter toggle button or by
		// setLastBackupStatusFilter.
		filterView.setVisible(false);
		container.add(filterView, new VerticalLayoutData(1, -1));
		
		nodeFilter = new EdgeNodeFilter();

		// Rows are keyed by node id, so store.update(oldNode) in the refresh code finds the
		// existing row instead of adding a new one.
		store = new ListStore<Node>(nodeProperties.id());
		// The proxy sends every page request to onLoadPagingResult, which turns the GXT load
		// config into a NodePagingConfig and calls the node service.
		RpcProxy<PagingLoadConfig, PagingLoadResult<Node>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<Node>>() {
			@Override
			public void load(PagingLoadConfig loadConfig,
					AsyncCallback<PagingLoadResult<Node>> callback) {
				onLoadPagingResult(loadConfig, callback);
			}
		};

		final PagingLoader<PagingLoadConfig, PagingLoadResult<Node>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<Node>>(
				proxy);
		// With remote sort, clicking a column header reloads through the proxy, and
		// getNodePagingConfig passes the sort field to the server; the store does not sort rows
		// itself.
		loader.setRemoteSort(true);

		// Copies each successful load result into the store, replacing its rows.
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, Node, PagingLoadResult<Node>>(
				store));

		grid = Gxt3Factory.createMultiSelectGrid(store, NodeColumnConfigFactory.getColumnsByGroup(-1));
		
		// The cast assumes the factory's multi-select grid uses a CheckBoxSelectionModel.
		// reConfigGrid relies on this field to put the checkbox column back in when columns
		// change.
		selectionModel = (CheckBoxSelectionModel<Node>) grid.getSelectionModel();
		
		grid.ensureDebugId("3f3851c8-8176-424c-8e49-1a0cbac1b5e3");
		// Applies the saved column preferences to the initial column model and watches it for
		// changes. reConfigGrid repeats this because it replaces the column model.
		PreferenceManager.getInstance().loadAndMonitor(Component.NodeManagement, Module.NodeList,
				grid.getColumnModel());

		grid.setId("nodeviewID");
		grid.setLoader(loader);
		// The plan column takes up spare width and never shrinks below its configured width.
		grid.getView().setAutoExpandColumn(NodeColumnConfigFactory.getPlanConfig());
		grid.getView().setAutoExpandMin(NodeColumnConfigFactory.getPlanConfig().getWidth());
		grid.setContextMenu(new NodeContextMenu(this));
		grid.getView().setEmptyText(ComponentNode.getUIConsts().nodeViewNoNodesInSelectedGroup());
		grid.getSelectionModel().addSelectionChangedHandler(this);

		container.add(grid, new VerticalLayoutData(1, 1));
		
		// Shared polling timer. While a page load is running it waits 10 seconds and checks again.
		// Otherwise it starts a refresh only once a page has been loaded; refreshAllStatus then
		// schedules the next run. If no page has loaded yet, the timer is not rescheduled, and the
		// cycle begins again from onLoadFinish.
		TimerManager.getInstance().setResourcesNodeViewTimer(new Timer(){

			@Override
			public void run() {
				if(loading){
					schedule(10 * 1000);
				}else{
					if(currentLoadConfig != null){
						refreshStatus();
					}
				}
			}
		});
		
		// Built by the shared factory with 50 as its argument. Binding it to the loader lets
		// first() and the paging buttons drive every page request.
		pagingBar = Gxt3Factory.createTStylePagingToolBar(50);
	
		pagingBar.ensureDebugId("e8e140fb-0c10-4875-b9c2-7f17c04f7ebf");
		pagingBar.bind(loader);
		container.add(pagingBar, new VerticalLayoutData(1, -1));

		initWidget(container);

		// Registers this view as the node container with NodeManager so other components can reach
		// it.
		NodeManager.getInstance().setNodeContainer(this);
	}

	/**
	 * Adds the filter toggle, the saved-filter box and the node-name search field to the toolbar.
	 * It also wires the filter panel's apply, save, reset and delete events, and each of these
	 * ends in fireNodeFilterChanged or a filter box update.
	 */
	private void addFilterComponent(ToolBar bar,final ResizeContainer parent){
		filterButton=new ToggleButton(ComponentNode.getUIConsts().filterButtonGroupTitle());
		filterButton.ensureDebugId("17a6d7b7-9f7d-43da-997a-8a0fdbb0ecbd");
		filterButton.setIconAlign(ButtonCell.IconAlign.RIGHT);
		final ImageResource expandIcon = NodeManager.getInstance().getImageBundles().expand();
		final ImageResource collapseIcon = NodeManager.getInstance().getImageBundles().collapse();
		filterButton.setIcon(expandIcon);
		// When pressed, the toggle first loads the active nodeFilter into the panel's group so the
		// panel shows the filter now in effect. It then shows or hides the panel and forces a
		// relayout, because the container does not resize its children by itself when one changes
		// visibility.
		filterButton.addValueChangeHandler(new ValueChangeHandler<Boolean>(){
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				filterButton.setIcon(event.getValue()?collapseIcon:expandIcon);
				if(event.getValue()){
					NodeFilterGroup group=filterView.getValue();
					group.setNodeFilter(NodeView.this.getNodeFilter());
					filterView.setValue(group);
				}
				filterView.setVisible(event.getValue());
				parent.forceLayout();			
			}});
		bar.add(filterButton);
		
		// Each change to the name triggers a filter change that carries the typed name.
		final NodeNameTextField nodeNameField = new NodeNameTextField(){
			@Override
			protected void onNameChanged() {
				fireNodeFilterChanged(getValue());
			}
		};
		
		filterBox = new NodeFilterBox("302898ff-3643-47a5-953b-57f15d8c783e");
		filterBox.setWidth(172);
		// Choosing a saved filter group loads it into the panel. It then fires a filter change
		// with the name from the search field, so the name search is kept across group switches.
		filterBox.addValueChangeHandler(new ValueChangeHandler<NodeFilterGroup>() {
			@Override
			public void onValueChange(ValueChangeEvent<NodeFilterGroup> event) {
				NodeFilterGroup selectedFilterGroup = event.getValue();
				filterView.setValue(selectedFilterGroup);
				fireNodeFilterChanged(nodeNameField.getValue());
			}
		});
		bar.add(filterBox);
		
		nodeNameField.ensureDebugId("25d21742-ee67-4dfa-87a1-3f5c235139e4");
		nodeNameField.setToolTip(ComponentNode.getUIConsts().searchNode() + "." + LibraryContext.getCurrent().getConstants().filterTooltip());
		
		bar.add(nodeNameField);
		
		
		filterView.addValueApplyHandler(new ValueApplyHandler<NodeFilterGroup>(){
		
			@Override
			public void onValueApply(ValueApplyEvent<NodeFilterGroup> event) {
				fireNodeFilterChanged(nodeNameField.getValue());
				// The placeholder text is only updated when the box has no selected text. It says
				// whether the panel's group now holds a filter object.
				if(filterBox.getSelectionLength() == 0) {
					if (filterView.getValue().getNodeFilter() != null) {
						filterBox.setEmptyText(ComponentNode.getUIConsts().filterApplied());
					} else {
						filterBox.setEmptyText(ComponentNode.getUIConsts().noneFilterApplied());
					}
				}
			}
			
		});
		
		filterView.addValueSaveHandler(new ValueSaveHandler<NodeFilterGroup>(){

			@Override
			public void onValueSave(ValueSaveEvent<NodeFilterGroup> event) {
				// Saving passes the group back to the filter box so its list of saved groups
				// reflects the change.
				filterBox.updateData(event.getValue());			
			}});
		
		filterView.addValueResetHandler(new ValueResetHandler<NodeFilterGroup>(){

			@Override
			public void onValueReset(ValueResetEvent<NodeFilterGroup> event) {
				// Reset clears the saved-filter choice, fires a filter change with an empty name
				// and shows the "no filter" placeholder.
				filterBox.clear();
				fireNodeFilterChanged("");
				filterBox.setEmptyText(ComponentNode.getUIConsts().noneFilterApplied());
			}});
		
		filterView.addValueDeleteHandler(new ValueDeleteHandler<NodeFilterGroup>(){

			@Override
			public void onValueDelete(ValueDeleteEvent<NodeFilterGroup> event) {
				// Removes the chosen group from the box's store and then selects the first
				// remaining entry with events fired. That selection runs the value-change handler
				// above and reloads the grid. get(0) needs at least one entry left in the store.
				filterBox.getStore().remove(filterBox.getValue());
				filterBox.setValue(filterBox.getStore().get(0),true);
			}});
		
	}
	/**
	 * Writes the node name into the panel group's own filter object, changing it in place, and
	 * fires that object as the new filter. This view registers for FilterChangedEvent in onAttach,
	 * so while attached it receives the event in onFilterChanged and reloads from the first page.
	 * The group's node filter must not be null. The header style marks whether any criterion is
	 * set.
	 */
	private void fireNodeFilterChanged(String nodeName){
		NodeFilterGroup group = filterView.getValue();
		group.getNodeFilter().setNodeName(nodeName);
		NodeManager.getInstance().fireFilterChangedEvent(group.getNodeFilter());
		if(group.getNodeFilter().hasFilter()){
			header.addStyleName("toolbarWithFilter");
		}else{
			header.removeStyleName("toolbarWithFilter");
		}
	}
	/**
	 * Builds the header: a heading that follows group selection, the actions button, an add-nodes
	 * button only for users with node-create permission, a filler, and then the filter controls.
	 */
	private Widget createNodeGroupSummaryView(final ResizeContainer parent) {
		
		header = new ContentHeader();

		// This separate handler only rewrites the heading. Loading the grid for a new group is
		// handled by this view's own onGroupSelectionChanged.
		NodeManager.getInstance().registerEventHandler(
				new D2DGroupSelectionChangedEventHandler() {

					@Override
					public void onGroupSelectionChanged(
							D2DGroupSelectionChangedEvent event) {
						// Heading format: in multi-site mode the gateway name comes first in angle
						// brackets. Then comes one of two labels, chosen by whether the group type
						// is -33, then a space and the group name. For example, gateway G1 and
						// group Servers give "<G1> " + label + " Servers". With no group, the name
						// part is empty.
						StringBuilder nodeGroupLabel = new StringBuilder();
						if (LibraryContext.getCurrent().isHasMuiltiSites()) {
							nodeGroupLabel.append("<");
							nodeGroupLabel.append(LibraryContext.getCurrent().getGatewayConstant().getName());
							nodeGroupLabel.append("> ");
						}
						if (event.getSelectGroup() != null && event.getSelectGroup().getType().intValue() == -33) {
							nodeGroupLabel.append(ComponentNode.getUIConsts().nodeStatusNextStandby());
						} else {
							nodeGroupLabel.append(ComponentNode.getUIConsts().selectedNodeGroupLabel());
						}
						String nodeGroupName = event.getSelectGroup() == null ? "" : event.getSelectGroup().getName();
						header.setHeading(nodeGroupLabel.toString() + " " + nodeGroupName);
					}

				});

		ActionsButton actionButton = new ActionsButton(this, "93c1d6c3-7583-4504-9974-a0557f56bba6");
		header.getToolBar().add(actionButton);
		
		if (RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE)){
			header.getToolBar().add(new SeparatorToolItem());
			
			TextButton addNodeButton = new TextButton(ComponentNode.getUIConsts().addNodes());
			addNodeButton.ensureDebugId("a2424b29-f202-4475-beb0-9cbf831ae2c0");
			addNodeButton.addSelectHandler(new SelectHandler() {
	
				@Override
				public void onSelect(SelectEvent event) {
					AddNodesDialog addNodesDialog = new AddNodesDialog();
					addNodesDialog.ensureDebugId("eedda82b-f883-4010-baa4-504c5711db5e");
					addNodesDialog.show();					
				}
	
			});
			
			header.getToolBar().add(addNodeButton);
		}
		
		// The filler pushes the filter controls added next to the right end of the toolbar.
		header.getToolBar().add(new FillToolItem());

		addFilterComponent(header.getToolBar(),parent);
		
		return header;
		
	}

	/**
	 * Only replaces the filter used by later loads; it does not start a reload.
	 */
	public void setNodeFilter(EdgeNodeFilter filter) {
		nodeFilter = filter;
	}
	
	/**
	 * Forwards every selection change to NodeManager, sending null when the selection is empty.
	 * The id set is rebuilt only outside a load, because filling the store during a load also
	 * fires selection changes and would otherwise clear the ids the user had chosen.
	 */
	@Override
	public void onSelectionChanged(
			SelectionChangedEvent<Node> event) {
		
		if (!loading) {
			selectedNodeIds.clear();
		}
		if (event.getSelection().isEmpty()) {
			NodeManager.getInstance().fireNodeSelectionChangedEvent(null);
		} else {
			for (Node node : event.getSelection()) {
				if (!loading) {
					selectedNodeIds.add(node.getId());
				}
			}
			NodeManager.getInstance().fireNodeSelectionChangedEvent(event.getSelection().toArray(new Node[0]));
		}		
	}
	
	/**
	 * Each registration here is matched by an unregister in onDetach, so a detached view no longer
	 * reacts to group, refresh, filter or export events. The polling timer is started with the
	 * same pairing.
	 */
	protected void onAttach() {
		NodeManager.getInstance().registerEventHandler(D2DGroupSelectionChangedEvent.TYPE, this);
		NodeManager.getInstance().registerEventHandler(RequireNodesRefreshEvent.TYPE, this);
		NodeManager.getInstance().registerEventHandler(FilterChangedEvent.TYPE, this);
		NodeManager.getInstance().registerEventHandler(ExportEvent.TYPE, this);
		
		startBackupJobTimer();

		super.onAttach();
	}

	protected void onDetach() {
		NodeManager.getInstance().unregisterEventHandler(D2DGroupSelectionChangedEvent.TYPE, this);
		NodeManager.getInstance().unregisterEventHandler(RequireNodesRefreshEvent.TYPE, this);
		NodeManager.getInstance().unregisterEventHandler(FilterChangedEvent.TYPE, this);
		NodeManager.getInstance().unregisterEventHandler(ExportEvent.TYPE, this);
		
		removeBackupJobTimer();

		super.onDetach();
	}
	
	/**
	 * Runs the shared timer 10 seconds from now. The timer's run method then decides whether to
	 * wait for a load or to refresh.
	 */
	public void startBackupJobTimer() {
		TimerManager.getInstance().getResourcesNodeViewTimer().schedule(10 * 1000);
	}
	
	/**
	 * Sends the rows that pass the NodeUtils check to the service and asks which have a running
	 * VM. Only rows in the current store whose running flag differs from the reply get the new
	 * flag and running VM name and are redrawn. Matching is by id, so nodes in the reply that are
	 * not in the store are ignored.
	 */
	private void refreshVMRunningStatus() {
		List<Node> vmRunningNodeList = new ArrayList<Node>();
		for (Node node : store.getAll()) {
			if(NodeUtils.isNodeHasVSBTaskDeployedSuccess(node)) {
				vmRunningNodeList.add(node);
			}
		}
		nodeService.getVMRunningList(vmRunningNodeList, new BaseAsyncCallback<List<Node>>() {
			public void onSuccess(List<Node> nodeList) {
				for (Node oldNode : store.getAll()) {
					for (Node node : nodeList) {
						if (node.getId() == oldNode.getId()) {
							if (node.isVMRunning() != oldNode.isVMRunning()) {
								oldNode.setVMRunning(node.isVMRunning());
								oldNode.setRunningVMName(node.getRunningVMName());
								grid.getStore().update(oldNode);
							}
						}
					}
				}
			}
		});
	}
	
	/**
	 * Each refresh reschedules the shared timer 3 seconds after its reply arrives, so polling runs
	 * about every 3 seconds plus the request time.
	 */
	protected void refreshStatus(){
		refreshAllStatus(3 * 1000);
	}
	
	/**
	 * Asks for fresh data for the current group, filter and page, keyed by node id. The timer is
	 * rescheduled on both success and failure, so one failed request does not stop polling.
	 */
	private void refreshAllStatus(final int timerScheduleMillis){
		nodeService.refreshNodeList(currentGroupType, currentGroupID, nodeFilter, currentLoadConfig, new AsyncCallback<Map<Integer, Node>>(){

			@Override
			public void onFailure(Throwable caught) {
				TimerManager.getInstance().getResourcesNodeViewTimer().schedule(timerScheduleMillis);
			}

			@Override
			public void onSuccess(Map<Integer, Node> result) {
				
				// An empty map leaves every row as it is, but the timer is still rescheduled
				// below.
				if(!result.isEmpty()){
					boolean hasChanged = false;
					// update UI
					for(Node oldNode : store.getAll()){
						// Only rows already in the store are updated; nodes in the reply with no
						// matching row are ignored.
						Node node = result.get(oldNode.getId());
						if(node!=null){
							// The local-site display name is set on the fresh copy too, so
							// updateNode does not overwrite it with the raw value.
							addDisplaySiteName(node);
							boolean changed = updateNode(oldNode, node);
							// With exactly one tracked selection, that node's fresh data is pushed
							// out on every poll, even when no field changed.
							if(selectedNodeIds!=null && selectedNodeIds.size()==1 && selectedNodeIds.contains(node.getId())){
								NodeManager.getInstance().fireNodeRefreshEvent(node);
							}
							if(changed){
								hasChanged = true;
								grid.getStore().update(oldNode);
							}
							// Rows whose VM is marked deleted are greyed and given a tooltip.
							// getRow gives null for rows that are not rendered, and those are
							// skipped.
							if (node.getVmStatus() == VMStatus.DELETED.getValue()) {
				    			Element el = grid.getView().getRow(oldNode);
				    			if (el != null) {
				    				el.addClassName("x-item-disabled");
				    				el.setTitle(uiMessages.vmStatus_deleted_tooltip(node.getHyperVisor()));
				    			}
				    		} 
							
							// hasChanged stays true after the first changed row, so from then on
							// the current selection is sent again for each matched row and
							// listeners see the updated objects.
							if(hasChanged){
								List<Node> beans = grid.getSelectionModel().getSelectedItems();
								Node nodes[] = new Node[beans.size()];
								for (int i = 0; i < beans.size(); i ++) {
									nodes[i] = beans.get(i);
								}
								NodeManager.getInstance().fireNodeSelectionChangedEvent(nodes);			
							}
						}
					}
				}			
				result.clear();
				result = null;

				TimerManager.getInstance().getResourcesNodeViewTimer().schedule(timerScheduleMillis);
			}

		});
	}
	
	/**
	 * Equality that allows null: two nulls are equal, and a null never equals a non-null value.
	 */
	private boolean simpleObjectEquals(Object o1, Object o2) {
		if (o1 == null) {
			return o2 == null;
		} else {
			return o1.equals(o2);
		}
	}
	
	/**
	 * True when exactly one argument is null. For example, (null, x) gives true, (null, null)
	 * gives false and (x, y) gives false. Callers then replace the whole nested object, and they
	 * only compare inside it when both are present.
	 */
	private boolean eitherNull(Object o1, Object o2) {
		if (o1 == null) {
			return o2 != null;
		} else {
			return o2 == null;
		}		
	}
	
	/**
	 * Copies each field that differs from the fresh node into the node already in the store, and
	 * returns true if any field was copied. The old object is kept so the store's row identity
	 * stays the same. Primitive fields are compared with != and object fields with
	 * simpleObjectEquals.
	 */
	private boolean updateNode(Node oldNode, Node node) {
		boolean changed = false;
		if (oldNode.getPolicyDeployStatus() != node.getPolicyDeployStatus()) {
			oldNode.setPolicyDeployStatus(node.getPolicyDeployStatus());
			changed = true;
		}
		if (oldNode.getEnableStatus() != node.getEnableStatus()) {
			oldNode.setEnableStatus(node.getEnableStatus());
			changed = true;
		}
		if (!simpleObjectEquals(oldNode.getVmName(), node.getVmName())) {
			oldNode.setVmName(node.getVmName());
			changed = true;
		}
		if (!simpleObjectEquals(oldNode.getHyperVisor(), node.getHyperVisor())) {
			oldNode.setHyperVisor(node.getHyperVisor());
			changed = true;
		}
		if (oldNode.getPolicyDeployReason() != node.getPolicyDeployReason()) {
			oldNode.setPolicyDeployReason(node.getPolicyDeployReason());
			changed = true;
		}
		if (!simpleObjectEquals(oldNode.getError(), node.getError())) {
			oldNode.setError(node.getError());
			changed = true;
		}
		if (!simpleObjectEquals(oldNode.getWarning(), node.getWarning())) {
			oldNode.setWarning(node.getWarning());
			changed = true;
		}
		if (oldNode.getWarnningAcknowledged() != node.getWarnningAcknowledged()) {
			oldNode.setWarnningAcknowledged(node.getWarnningAcknowledged());
			changed = true;
		}
		if (oldNode.getPolicyIDForEsx() != node.getPolicyIDForEsx()) {
			oldNode.setPolicyIDForEsx(node.getPolicyIDForEsx());
			changed = true;
		}
		if (!simpleObjectEquals(oldNode.getPolicyName(), node.getPolicyName())) {
			oldNode.setPolicyName(node.getPolicyName());
			changed = true;
		}
		if (oldNode.getPolicyContentFlag() != node.getPolicyContentFlag()) {
			oldNode.setPolicyContentFlag(node.getPolicyContentFlag());
			changed = true;
		}
		// When both backup statuses exist, only the D2D status inside them is compared and copied.
		// When both are null, nothing changes.
		if (eitherNull(oldNode.getBkpStatus(), node.getBkpStatus())) {
			oldNode.setBkpStatus(node.getBkpStatus());
			changed = true;
		} else if (oldNode.getBkpStatus() != null && node.getBkpStatus() != null) {			
			if (oldNode.getBkpStatus().getD2dStatus() != node.getBkpStatus().getD2dStatus()) {
				oldNode.getBkpStatus().setD2dStatus(node.getBkpStatus().getD2dStatus());
				changed = true;
			}
		}

		// for d2d last backup result and time.
		if (!simpleObjectEquals(oldNode.getD2dLastBackupJobStatus(), node.getD2dLastBackupJobStatus())) {
			oldNode.setD2dLastBackupJobStatus(node.getD2dLastBackupJobStatus());
			changed = true;
		}
		if (!simpleObjectEquals(oldNode.getD2dLastBackupStartTime(), node.getD2dLastBackupStartTime())) {
			oldNode.setD2dLastBackupStartTime(node.getD2dLastBackupStartTime());
			changed = true;
		}
		
		if (oldNode.getVerifyStatus() != node.getVerifyStatus()) {
			oldNode.setVerifyStatus(node.getVerifyStatus());
			changed = true;
		}
		if (oldNode.isJobRunning() != node.isJobRunning()) {
			oldNode.setJobRunning(node.isJobRunning());
			changed = true;
		}
		if (oldNode.isWaitingJobRunning() != node.isWaitingJobRunning()) {
			oldNode.setWaitingJobRunning(node.isWaitingJobRunning());
			changed = true;
		}
		// When both VSB status objects exist, updateVsbStatus copies their differing fields one by
		// one; otherwise the object is replaced as a whole.
		if (eitherNull(oldNode.getVsbSatusInfo(), node.getVsbSatusInfo())) {
			oldNode.setVsbSatusInfo(node.getVsbSatusInfo());
			changed = true;
		} else if (oldNode.getVsbSatusInfo() != null && node.getVsbSatusInfo() != null) {
			if (updateVsbStatus(oldNode.getVsbSatusInfo(), node.getVsbSatusInfo())) {
				changed = true;
			}
		}

		// The job list is replaced when exactly one side is null or the sizes differ. With equal
		// sizes, it is replaced when some job id in the store's list is missing from the fresh
		// list. For example, ids [1, 2] against [1, 3] are replaced, while [1, 2] against [2, 1]
		// are left alone.
		if (eitherNull(oldNode.getLstJobHistory(), node.getLstJobHistory())) {
			oldNode.setLstJobHistory(node.getLstJobHistory());
			changed = true;
		} else if (oldNode.getLstJobHistory() != null && node.getLstJobHistory() != null) {
			if (oldNode.getLstJobHistory().size() != node.getLstJobHistory().size()) {
				oldNode.setLstJobHistory(node.getLstJobHistory());
				changed = true;
			} else {
				for (JobHistory newJob : oldNode.getLstJobHistory()) {
					boolean findFromOld = false;
					for (JobHistory oldJob : node.getLstJobHistory()) {
						if (oldJob.getJobId() == newJob.getJobId()) {
							findFromOld = true;
							break;
						}
					}
					if (!findFromOld) {
						oldNode.setLstJobHistory(node.getLstJobHistory());
						changed = true;
					}
				}				
			}
		}
		
		if (oldNode.getVmStatus() != node.getVmStatus()) {
			oldNode.setVmStatus(node.getVmStatus());
			changed = true;
		}
		if (oldNode.getInstallationType() != node.getInstallationType()) {
			oldNode.setInstallationType(node.getInstallationType());
			changed = true;
		}
		if (oldNode.getRemoteDeployStatus() != node.getRemoteDeployStatus()) {
			oldNode.setRemoteDeployStatus(node.getRemoteDeployStatus());
			changed = true;
		}

		if (oldNode.getDeployTaskStatus() != node.getDeployTaskStatus()) {
			oldNode.setDeployTaskStatus(node.getDeployTaskStatus());
			changed = true;
		}

		if (!simpleObjectEquals(oldNode.getRemoteDeployTime(), node.getRemoteDeployTime())) {
			oldNode.setRemoteDeployTime(node.getRemoteDeployTime());
			changed = true;
		}
        
		if (!simpleObjectEquals(oldNode.getHostname(), node.getHostname())) {
			oldNode.setHostname(node.getHostname());
			changed = true;
		}
		if (oldNode.isD2dInstalled() != node.isD2dInstalled()) {
			oldNode.setD2dInstalled(node.isD2dInstalled());
			changed = true;
		}
		if (!simpleObjectEquals(oldNode.getMachineType(), node.getMachineType())) {
			oldNode.setMachineType(node.getMachineType());
			changed = true;
		}
        if (!simpleObjectEquals(oldNode.getD2DMajorversion(), node.getD2DMajorversion())) {
			oldNode.setD2DMajorversion(node.getD2DMajorversion());
			changed = true;
		}
        if (!simpleObjectEquals(oldNode.getD2dMinorversion(), node.getD2dMinorversion())) {
			oldNode.setD2dMinorversion(node.getD2dMinorversion());
			changed = true;
		}
        if (!simpleObjectEquals(oldNode.getD2dBuildnumber(), node.getD2dBuildnumber())) {
			oldNode.setD2dBuildnumber(node.getD2dBuildnumber());
			changed = true;
		}
        if (!simpleObjectEquals(oldNode.getD2dUpdateversionnumber(), node.getD2dUpdateversionnumber())) {
			oldNode.setD2dUpdateversionnumber(node.getD2dUpdateversionnumber());
			changed = true;
		}
		if (!simpleObjectEquals(oldNode.getD2dManaged(), node.getD2dManaged())) {
			oldNode.setD2dManaged(node.getD2dManaged());
			changed = true;
		}
		if (oldNode.isMimenexInstalled() != node.isMimenexInstalled()) {
			oldNode.setMimenexInstalled(node.isMimenexInstalled());
			changed = true;
		}
		if (!simpleObjectEquals(oldNode.getMimenexBackupVersion(), node.getMimenexBackupVersion())) {
			oldNode.setMimenexBackupVersion(node.getMimenexBackupVersion());
			changed = true;
		}
		if (!simpleObjectEquals(oldNode.getMimenexManaged(), node.getMimenexManaged())) {
			oldNode.setMimenexManaged(node.getMimenexManaged());
			changed = true;
		}
		if (!simpleObjectEquals(oldNode.getMimenexType(), node.getMimenexType())) {
			oldNode.setMimenexType(node.getMimenexType());
			changed = true;
		}
        // When both sync statuses exist, only the change status and status values are copied into
        // the existing object.
        if (eitherNull(oldNode.getSyncStatus(), node.getSyncStatus())) {
        	oldNode.setSyncStatus(node.getSyncStatus());
        	changed = true;
		} else {
			if (oldNode.getSyncStatus() != null && node.getSyncStatus() != null) {				
				if (oldNode.getSyncStatus().getChangeStatus() != node.getSyncStatus().getChangeStatus()) {
					oldNode.getSyncStatus().setChangeStatus(node.getSyncStatus().getChangeStatus());
					changed = true;
				}
				if (oldNode.getSyncStatus().getStatus() != node.getSyncStatus().getStatus()) {
					oldNode.getSyncStatus().setStatus(node.getSyncStatus().getStatus());
					changed = true;
				}
			}
        }
        if (oldNode.isAsbuLastUpdateWarning() != node.isAsbuLastUpdateWarning()) {
			oldNode.setAsbuLastUpdateWarning(node.isAsbuLastUpdateWarning());
			changed = true;
		}
        if (oldNode.isLinuxD2DInstalled() != node.isLinuxD2DInstalled()) {
        	oldNode.setLinuxD2DInstalled(node.isLinuxD2DInstalled());
			changed = true;
        }
		return changed;
	}
	
	/**
	 * Copies into the stored VSB status each of its compared fields that differs from the fresh
	 * one, and returns true if any was copied.
	 */
	private boolean updateVsbStatus(D2DStatusInfo oldStatus, D2DStatusInfo newStatus) {
		boolean changed = false;
		if (oldStatus.getLastBackupStatus() != newStatus.getLastBackupStatus()) {
			oldStatus.setLastBackupStatus(newStatus.getLastBackupStatus());
			changed = true;
		}
		if (!simpleObjectEquals(oldStatus.getStandbyVMRecentSnapshot(), newStatus.getStandbyVMRecentSnapshot())) {
			oldStatus.setStandbyVMRecentSnapshot(newStatus.getStandbyVMRecentSnapshot());
			changed = true;
		}
		if (oldStatus.getSnapshotTimeZoneOffset() != newStatus.getSnapshotTimeZoneOffset()) {
			oldStatus.setSnapshotTimeZoneOffset(newStatus.getSnapshotTimeZoneOffset());
			changed = true;
		}
		if (!simpleObjectEquals(oldStatus.getVmName(), newStatus.getVmName())) {
			oldStatus.setVmName(newStatus.getVmName());
			changed = true;
		}
		if (oldStatus.getAutoOfflieCopyStatus() != newStatus.getAutoOfflieCopyStatus()) {
			oldStatus.setAutoOfflieCopyStatus(newStatus.getAutoOfflieCopyStatus());
			changed = true;
		}
		if (oldStatus.getHeartbeatStatus() != newStatus.getHeartbeatStatus()) {
			oldStatus.setHeartbeatStatus(newStatus.getHeartbeatStatus());
			changed = true;
		}
		if (oldStatus.getVmPowerStatus() != newStatus.getVmPowerStatus()) {
			oldStatus.setVmPowerStatus(newStatus.getVmPowerStatus());
			changed = true;
		}
		
		return changed;		
	}

	/**
	 * Stops the shared timer. Any refresh already sent will still reschedule it when its reply
	 * arrives.
	 */
	public void removeBackupJobTimer() {
		TimerManager.getInstance().getResourcesNodeViewTimer().cancel();
		
	}

	/**
	 * Turns a GXT paging config into the service's config. A negative offset becomes 0. The first
	 * sort entry decides the direction, DESC only when it says descending and ASC otherwise. For
	 * example, offset 100, limit 50 and no sort give start 100, size 50, hostname, ascending.
	 */
	protected static NodePagingConfig getNodePagingConfig(PagingLoadConfig loadConfig) {
		NodePagingConfig config = new NodePagingConfig();		
		config.setStartpos(loadConfig.getOffset() < 0 ? 0 : loadConfig.getOffset());
		config.setPagesize(loadConfig.getLimit());
		SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig.getSortInfo().get(0);
		config.setOrderType(sortInfo !=null && sortInfo.getSortDir() == SortDir.DESC ? EdgeSortOrder.DESC : EdgeSortOrder.ASC);
		
		// set order by column
		String sortColumnId = sortInfo == null ? null : (sortInfo.getSortField());
		// The sort field id is compared against the known column ids, and each one picks a server
		// sort column. No sort field, or an id that matches none of them, falls back to hostname.
		if (sortColumnId == null || sortColumnId == "name") {
			config.setOrderCol(NodeSortCol.hostname);
		} else if (sortColumnId == "policy") {
			config.setOrderCol(NodeSortCol.policy);
		} else if (sortColumnId == "vmName") {
			config.setOrderCol(NodeSortCol.vmname);
		} else if (sortColumnId == "hyperVisor") {
			config.setOrderCol(NodeSortCol.vcenter);
		} else if (sortColumnId == "summary") {
			config.setOrderCol(NodeSortCol.d2dStatus);
		} else if (sortColumnId == "lastBackupResult") {
			config.setOrderCol(NodeSortCol.lastBackupResult);
		} else if (sortColumnId == "lastBackupTime") {
			config.setOrderCol(NodeSortCol.lastBackupTime);
		} else if (sortColumnId == "verifyStatus") {
			config.setOrderCol(NodeSortCol.verifyStatus);
		} else if (sortColumnId == "os") {
			config.setOrderCol(NodeSortCol.os);
		} else if (sortColumnId == "nodeDescription") {
			config.setOrderCol(NodeSortCol.nodeDescription);
		} else if (sortColumnId == "jobs") {
			config.setOrderCol(NodeSortCol.jobs);
		} else if (sortColumnId == "converter") {
			config.setOrderCol(NodeSortCol.converter);
		} else if (sortColumnId == "siteName") {
			config.setOrderCol(NodeSortCol.siteName);
        } else {
			config.setOrderCol(NodeSortCol.hostname);
		}
		return config;
	}

	/**
	 * Runs for every page request. It marks the view busy and masks it, and it keeps the paging
	 * config for the polling code. It also stamps the current gateway id on the filter before
	 * calling the service. Each failure path unmasks, passes the error to the loader and clears
	 * loading, so the timer and selection tracking start working again.
	 */
	protected void onLoadPagingResult(PagingLoadConfig loadConfig,
			final AsyncCallback<PagingLoadResult<Node>> callback) {
		loading = true;
		NodeManager.getInstance().mask(LibraryContext.getCurrent().getMessages().loadingMessageWithParams(ComponentNode.getUIConsts().nodeList()));
	
		NodePagingConfig config = getNodePagingConfig(loadConfig);
		currentLoadConfig = config;
		
		nodeFilter.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId());
		nodeService.getNodes(currentGroupType, currentGroupID, nodeFilter, config, new BaseAsyncCallback<PagingLoadResult<Node>>(){
			
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				NodeManager.getInstance().unmask();
				callback.onFailure(caught);
				loading = false;
			}

			@Override
			public void onSuccess(PagingLoadResult<Node> result) {
				if(result != null && result.getData() != null && result.getData().size() > 0){
					for(Node node : result.getData()){
						addDisplaySiteName(node);
					}
				}
				
				// For filter visible level 1 and group type -39, the vCloud properties are fetched
				// before the loader receives the page; otherwise the page goes straight to the
				// loader.
				if (nodeFilter.getNodeVisibleLevel() == 1 && currentGroupType == -39) {
					loadVcloudProperties(result, callback);
				}else{
					// The loader fills the store first, so onLoadFinish works on the new rows.
					callback.onSuccess(result);
					onLoadFinish();
				}
			}
			
		});
	}
	
	/**
	 * Nodes flagged as local site get the localized local-site name in place of their site name; a
	 * null node or a non-local node is left as it is.
	 */
	private void addDisplaySiteName(Node node) {
		if(node != null && node.isLocalSite()){
			node.setSiteName(ComponentNode.getUIConsts().localSiteName() );
		}
	}
	
	/**
	 * Attaches each node's vCloud summary by matching ids, and uses the first match. Nodes without
	 * a summary keep what they had. The page is handed to the loader only after this second call
	 * returns.
	 */
	private void loadVcloudProperties(final PagingLoadResult<Node> nodes, final AsyncCallback<PagingLoadResult<Node>> callback) {
		List<Integer> nodeIds = getNodeIds(nodes.getData());
		nodeService.getVcloudPropertiesByNodeIds(nodeIds, new BaseAsyncCallback<List<NodeVcloudSummary>>() {

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				NodeManager.getInstance().unmask();
				callback.onFailure(caught);
				loading = false;
			}

			@Override
			public void onSuccess(List<NodeVcloudSummary> result) {
				for (Node node : nodes.getData()) {
					for (NodeVcloudSummary vcloudSummary : result) {
						if (node.getId() == vcloudSummary.getNodeId()) {
							node.setVcloudProperties(vcloudSummary);
							break;
						}
					}
				}
				callback.onSuccess(nodes);
				onLoadFinish();
			}
		});
	}

	private List<Integer> getNodeIds(List<Node> nodeList) {
		List<Integer> nodeIds = new ArrayList<Integer>();
		for (Node node : nodeList) {
			nodeIds.add(node.getId());
		}
		return nodeIds;
	}
	
	/**
	 * Order matters: polling, the VM-running query and deleted-row marking all start against the
	 * newly filled store. loading is cleared last, so selection changes fired while the store was
	 * being filled kept the tracked ids. The BusyEvent tells listeners the view is idle.
	 */
	private void onLoadFinish() {
		NodeManager.getInstance().unmask();
		refreshStatus();
		refreshVMRunningStatus();
		markDeletedVMs();
		loading = false;
		this.fireEvent(new BusyEvent(false));	

	}
	
	/**
	 * Mark all deleted VM names
	 */
	protected void markDeletedVMs() {
		
		// Waits 100 ms so the grid has time to render the new rows before their elements are
		// looked up. Rows with no rendered element are skipped.
		Timer timer = new Timer() {
			@Override
			public void run() {
				List<Node> nodes = grid.getStore().getAll();
		        if (nodes.isEmpty()) { 
		            return; 
		        }
		        for (Node node : nodes) {
		        	if (node.getVmStatus() == VMStatus.DELETED.getValue()) {
		        		Element el = grid.getView().getRow(node);
		        		if (el != null) {
		        			el.addClassName("x-item-disabled");
		        			el.setTitle(uiMessages.vmStatus_deleted_tooltip(node.getHyperVisor()));
		        		}
		        	} 
		        }	
			}
		};
		timer.schedule(100);	
	}
	

	/**
	 * Stores the group for later requests. It returns to the first page only when no load is
	 * running; during a load, the new group is only used by the next request.
	 */
	protected void refreshData(int groupID, int groupType) {
		currentGroupID = groupID;
		currentGroupType = groupType;
		
		if (!loading) {
			pagingBar.first();
		}
	}
	
	@Override
	public void onGroupSelectionChanged(
			D2DGroupSelectionChangedEvent event) {

		// A new group selection always resets the visible level and vApp id before the grid
		// reloads.
		nodeFilter.setNodeVisibleLevel(1); // root level
		nodeFilter.setVappId(0); // root level
		
		// A null group leaves the columns and data as they are; only the two filter fields above
		// are reset.
		if (event.getSelectGroup() != null) {
			int selectedGroupType = event.getSelectGroup().getType();
			reConfigGrid(selectedGroupType);
			refreshData(event.getSelectGroup().getId(), event.getSelectGroup().getType());
		}
	}

	/**
	 * Reloads the first page of the current group with the current filter.
	 */
	@Override
	public void onRequireNodesRefresh(RequireNodesRefreshEvent event) {
		refreshData(currentGroupID, currentGroupType);
	}

	/**
	 * Takes the event's filter as the active one and returns to the first page, whether or not a
	 * load is running.
	 */
	@Override
	public void onFilterChanged(FilterChangedEvent event) {
		nodeFilter = event.getFilterOption();
		pagingBar.first();
	}

	@Override
	public void onExport(ExportEvent event) {
		(new Exporter()).exportNodeList(currentGroupType, currentGroupID, nodeFilter);
	}

	public EdgeNodeFilter getNodeFilter() {
		return nodeFilter;
	}


	
	/**
	 * True when the paging bar reports more than one page, meaning the store holds only part of
	 * the matching nodes.
	 */
	@Override
	public boolean hasMoreItems() {
		return pagingBar.getTotalPages() > 1;
	}

	@Override
	public Store<Node> getStore() {
		return grid.getStore();
	}

	@Override
	public StoreSelectionModel<Node> getSelectionModel() {
		return grid.getSelectionModel();
	}

	@Override
	public boolean isBusy() {
		return loading;
	}

	/**
	 * The context for commands is the grid's current selection.
	 */
	@Override
	public List<Node> getContext() {
		return grid.getSelectionModel().getSelectedItems();
	}
	
	/**
	 * Replaces the columns with the set for the given group type and puts the selection checkbox
	 * column first, so row checkboxes stay visible. Saved preferences are applied again because a
	 * new column model replaces the one monitored before.
	 */
	public void reConfigGrid(int nodeGroupType) {
		if (grid != null) {
			List<ColumnConfig<Node, ?>> columns = NodeColumnConfigFactory.getColumnsByGroup(nodeGroupType);
			if (this.selectionModel == null) {
				this.selectionModel = new CheckBoxSelectionModel<Node>();
				grid.setSelectionModel(this.selectionModel);
			}
			columns.add(0, this.selectionModel.getColumn());
			grid.reconfigure(store,new ColumnModel<Node>(columns));
			PreferenceManager.getInstance().loadAndMonitor(Component.NodeManagement, Module.NodeList,
					grid.getColumnModel());
		}
	}
	
	/**
	 * Opens the filter panel with a new group, id 0, whose filter only holds the last-backup
	 * status bitmap of the given type. It marks the toolbar as filtered, clears the saved-filter
	 * choice and makes that filter active. No reload starts here; the next load uses the new
	 * filter. The toggle icon and pressed state are set directly to match the open panel.
	 */
	public void setLastBackupStatusFilter(LastBackupFilterType type) {
		filterView.setVisible(true);
		NodeFilterGroup filterGroup =new NodeFilterGroup();
		filterGroup.setId(0);
		EdgeNodeFilter filter=new EdgeNodeFilter();
		filter.setLastBackupStatusBitmap(type.getValue());
		filterGroup.setNodeFilter(filter);
		filterView.setValue(filterGroup);
		header.addStyleName("toolbarWithFilter");
		
		filterBox.clear();
		filterBox.setEmptyText(ComponentNode.getUIConsts().filterApplied());
		setNodeFilter(filterView.getValue().getNodeFilter());
		ImageResource collapseIcon = NodeManager.getInstance().getImageBundles().collapse();
		filterButton.setIcon(collapseIcon);
		filterButton.setValue(true);
	}


}
