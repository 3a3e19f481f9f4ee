/*
 * Shows the member VMs of one vApp node group in a paged, multi-select grid and keeps the rows
 * current while the view is attached. The paging bar drives a PagingLoader whose proxy calls
 * onLoadPagingResult, which asks nodeService for one page and binds the result into the store;
 * vCloud summaries are then fetched separately and merged, and deleted VMs are greyed out. A
 * timer, started on attach and cancelled on detach, polls the last page config and merges changed
 * rows in place. The shared `loading` flag defers polls and group switches until the running load
 * ends, and freezes the remembered selection so it can be restored after a reload.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.vappmembervm;

import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Exporter;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.PreferenceManager;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeEntityContextMenu;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.NodeColumnFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.ExportEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.ExportEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.syncmenu.IContextMenuContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SortablePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeVcloudSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.VmInfoSummary;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.loader.LoadHandler;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.NorthSouthContainer;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.StoreSelectionModel;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemberVmNodeView extends Composite
		implements ModelKeyProvider<NodeEntity>,
		          SelectionChangedEvent.SelectionChangedHandler<NodeEntity>,
		          ExportEventHandler, 
		          IContextMenuContainer<NodeEntity>,
		          IContextProvider<List<NodeEntity>>
{
	/**
	 * Service used for both the paged node load and the vCloud property lookup.
	 */
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
	private static NodeUIMessages uiMessages = ComponentNode.getUimessages();

	private ListStore<NodeEntity> store;
	private Grid<NodeEntity> grid;
	private PagingToolBar pagingBar;
	/**
	 * Config of the most recent load, reused by every status poll; it stays null until the loader
	 * has run once.
	 */
	private SortablePagingConfig<NodeSortCol> currentLoadConfig;
	/**
	 * Stays null until refreshData is called; the same instance is then reused, so a running load
	 * sees a changed id through this field.
	 */
	private NodeGroup nodeGroup;
	private EdgeNodeFilter nodeFilter;
	private Timer jobStatusTimer;
	/**
	 * True from the start of onLoadPagingResult until its callback has restored the selection, or
	 * until a failure clears it.
	 */
	private boolean loading;
	/**
	 * Ids of the rows the user selected; they survive a reload because selection events raised
	 * while loading leave this set untouched.
	 */
	private Set<Integer> selectedNodeIds = new HashSet<Integer>();

	public MemberVmNodeView()
	{
		NorthSouthContainer container = new NorthSouthContainer();
		nodeFilter = new EdgeNodeFilter();

		// Records are keyed by getKey, the node id as text, so store.update in the merge steps
		// finds the row holding the same node.
		store = new ListStore<>(MemberVmNodeView.this);
		RpcProxy<PagingLoadConfig, PagingLoadResult<NodeEntity>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<NodeEntity>>()
		{
			@Override
			public void load(PagingLoadConfig loadConfig,
					AsyncCallback<PagingLoadResult<NodeEntity>> callback)
			{
				onLoadPagingResult(loadConfig, callback);
			}
		};

		final PagingLoader<PagingLoadConfig, PagingLoadResult<NodeEntity>> loader = new PagingLoader<>(proxy);
		// Sorting is done by the server: the loader passes the column sort to the proxy, and
		// getSortablePagingConfig converts it.
		loader.setRemoteSort(true);
		loader.addLoadHandler((LoadHandler<PagingLoadConfig, PagingLoadResult<NodeEntity>>) new LoadResultListStoreBinding<PagingLoadConfig, NodeEntity, PagingLoadResult<NodeEntity>>(
				store));

		grid = Gxt3Factory.createMultiSelectGrid(store, NodeColumnFactory.getMemberVMColumns());
		grid.ensureDebugId("3f3851c8-8176-424c-8e49-1a0cbac1b5e3");
		
		PreferenceManager.getInstance().loadAndMonitor(
				PreferenceManager.Component.NodeManagement,
				PreferenceManager.Module.NodeList,
				grid.getColumnModel());
		grid.setId("nodeviewID");
		grid.setLoader(loader);
		// The plan column absorbs spare width and never shrinks below its configured width.
		grid.getView().setAutoExpandColumn(NodeColumnFactory.getPlanConfig());
		grid.getView().setAutoExpandMin(NodeColumnFactory.getPlanConfig().getWidth());
		
		grid.setContextMenu(new NodeEntityContextMenu(this));
		grid.getView().setEmptyText(ComponentNode.getUIConsts().nodeViewNoNodesInSelectedGroup());
		grid.getSelectionModel().addSelectionChangedHandler(this);

		container.setWidget(grid);

		// First run comes 10 s after attach; refreshAllStatus then reschedules it every 3 s.
		jobStatusTimer = new Timer()
		{
			@Override
			public void run()
			{
				// A poll answered after onDetach reschedules the timer; a detached view stops here
				// and onAttach starts the poll again.
				if (!MemberVmNodeView.this.isAttached())
				{
					return;
				}

				// A poll is not sent while a page load runs; the check repeats 10 s later instead.
				if (loading)
				{
					schedule(10000);
					return;
				}

				// With no load yet there is nothing to poll, and this run schedules no further
				// one.
				if (currentLoadConfig != null) {
					MemberVmNodeView.this.refreshStatus();
				}
			}
		};

		// Pages hold 50 rows; binding the bar to the loader makes its buttons, and first(),
		// trigger onLoadPagingResult.
		pagingBar = new PagingToolBar(50);
		pagingBar.ensureDebugId("e8e140fb-0c10-4875-b9c2-7f17c04f7ebf");
		pagingBar.bind(loader);
		container.setSouthWidget(pagingBar);

		
		initWidget(container);
	}
	
	

	@Override
	protected void onAttach()
	{
		// Export requests from NodeManager reach onExport only while the view is attached.
		NodeManager.getInstance().registerEventHandler(ExportEvent.TYPE, this);
		startBackupJobTimer();
		super.onAttach();
	}

	@Override
	protected void onDetach()
	{
		NodeManager.getInstance().unregisterEventHandler(ExportEvent.TYPE, this);
		// Cancelling covers only a pending run; a poll already in flight still reschedules, which
		// the isAttached check in the timer stops.
		removeBackupJobTimer();
		super.onDetach();
	}

	public void startBackupJobTimer()
	{
		jobStatusTimer.schedule(10000);
	}

	public void removeBackupJobTimer()
	{
		jobStatusTimer.cancel();
	}


	protected void refreshStatus()
	{
		refreshAllStatus(3000);
	}

	/**
	 * Always reload the data based on new node group context
	 * 
	 * @param vAppId
	 */
	protected void refreshData(int vAppId) {
			// keep the same proxy and config to reload the data
		if (nodeGroup == null) {
			nodeGroup = new NodeGroup();
		}
		// Updating the shared NodeGroup rather than replacing it lets a running load compare its
		// captured groupId with this new id.
		nodeGroup.setId(vAppId);
		nodeGroup.setType(-40); // set vapp type

		// When a load is already running, it reloads the first page with the new group once it
		// ends.
		if (!loading) {

			pagingBar.first();
		}
	}

	private void refreshAllStatus(final int timerScheduleMillis)
	{
		// Polls the same group and page config as the last load, so only rows already on screen
		// are refreshed. Every outcome reschedules the timer; once the view is detached the timer
		// runs no further poll.
		nodeService.getPagingNodes(nodeGroup, null, currentLoadConfig, new BaseAsyncCallback<PagingResult<NodeEntity>>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				jobStatusTimer.schedule(timerScheduleMillis);
			}

			@Override
			public void onSuccess(PagingResult<NodeEntity> result)
			{
				if (result.getData().isEmpty()) {
					jobStatusTimer.schedule(timerScheduleMillis);
					return;
				}

				refreshStore(result);
				loadVcloudProperties(result.getData());

				jobStatusTimer.schedule(timerScheduleMillis);
			}
		});
	}

	/**
	 * Merges a poll result into the store by node id: rows absent from the result are left as they
	 * are, and nodes in the result that are not already shown are not added. With exactly one row
	 * selected and present in the result, NodeManager gets a refresh event for it on every poll,
	 * changed or not. vCloud summaries are left to loadVcloudProperties, which runs after this
	 * merge.
	 */
	private void refreshStore(PagingResult<NodeEntity> result)
	{
		// New nodes. key nodeId
		Map<Integer, NodeEntity> nodes = new HashMap<Integer, NodeEntity>();
		for (NodeEntity n : result.getData())
		{
			nodes.put(n.getNodeSummary().getId(), n);
		}

		for (NodeEntity oldNode : store.getAll())
		{
			NodeEntity node = nodes.get(oldNode.getNodeSummary().getId());
			if (node != null)
			{
				boolean changed = !oldNode.equalsIgnoreVcloudSummary(node);

				if (selectedNodeIds != null && selectedNodeIds.size() == 1 && 
						selectedNodeIds.contains(node.getNodeSummary().getId()))
				{
					NodeManager.getInstance().fireNodeEntityRefreshEvent(node);
				}

				if (changed)
				{
					oldNode.updateIgnoreVcloudSummary(node);
					grid.getStore().update(oldNode);
				}
				VmInfoSummary vmInfoSummary = node.getVmInfoSummary();
				if (vmInfoSummary != null && vmInfoSummary.getVmStatus() == VMStatus.DELETED.getValue()) {
					// A node reported as deleted greys out its row and gets a tooltip naming its
					// hypervisor; getRow returns null for a row that is not rendered, which is
					// skipped.
					final Element el = grid.getView().getRow(oldNode);
					if (el != null) {
						el.addClassName("x-item-disabled");
						el.setTitle(uiMessages.vmStatus_deleted_tooltip(vmInfoSummary.getHypervisor()));
					}
				}
			}
		}
	}

	/**
	 * Converts a GXT paging request into the service's config: offset becomes start index, limit
	 * becomes count, and only the first sort entry counts. Ascending unless that entry is DESC;
	 * the sort field id maps to a NodeSortCol, with no sort or an unmatched id falling back to
	 * hostname. Example: offset 50, limit 50, sort "lastBackupTime" DESC gives start 50, count 50,
	 * asc false, column lastBackupTime.
	 */
	protected static SortablePagingConfig<NodeSortCol> getSortablePagingConfig(PagingLoadConfig loadConfig)
	{
		SortablePagingConfig<NodeSortCol> pagingConfig = new SortablePagingConfig<NodeSortCol>();
		pagingConfig.setStartIndex(loadConfig.getOffset());
		pagingConfig.setCount(loadConfig.getLimit());

		SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig.getSortInfo().get(0);
		pagingConfig.setAsc(sortInfo == null || sortInfo.getSortDir() != SortDir.DESC);

		String sortColumnId = sortInfo == null ? null : sortInfo.getSortField();
		if (sortColumnId == null || sortColumnId == "nodeName")
		{
			pagingConfig.setSortColumn(NodeSortCol.hostname);
		}
		else if (sortColumnId == "plan")
		{
			pagingConfig.setSortColumn(NodeSortCol.policy);
		}
		else if (sortColumnId == "vmName")
		{
			pagingConfig.setSortColumn(NodeSortCol.vmname);
		}
		else if (sortColumnId == "hypervisor")
		{
			pagingConfig.setSortColumn(NodeSortCol.vcenter);
		}
		else if (sortColumnId == "nodeSummary")
		{
			pagingConfig.setSortColumn(NodeSortCol.d2dStatus);
		}
		else if (sortColumnId == "lastBackupResult")
		{
			pagingConfig.setSortColumn(NodeSortCol.lastBackupResult);
		}
		else if (sortColumnId == "lastBackupTime")
		{
			pagingConfig.setSortColumn(NodeSortCol.lastBackupTime);
		}
		else if (sortColumnId == "verifyStatus")
		{
			pagingConfig.setSortColumn(NodeSortCol.verifyStatus);
		}
		else if (sortColumnId == "os")
		{
			pagingConfig.setSortColumn(NodeSortCol.os);
		}
		else if (sortColumnId == "nodeDescription")
		{
			pagingConfig.setSortColumn(NodeSortCol.nodeDescription);
		}
		else
		{
			pagingConfig.setSortColumn(NodeSortCol.hostname);
		}

		return pagingConfig;
	}

	protected void onLoadPagingResult(PagingLoadConfig loadConfig,
			final AsyncCallback<PagingLoadResult<NodeEntity>> callback)
	{
		loading = true;
	
		NodeManager.getInstance().mask( ComponentNode.getCommonConstants().loading());

		final SortablePagingConfig<NodeSortCol> config = getSortablePagingConfig(loadConfig);
		// Saved before the null check so the poll has a config once any load has run.
		currentLoadConfig = config;
		// With no group set yet there is nothing to load: the load ends empty, so that refreshData
		// can load once it sets a group.
		if(this.nodeGroup == null){
			NodeManager.getInstance().unmask();
			callback.onSuccess(new PagingLoadResultBean<NodeEntity>(new ArrayList<NodeEntity>(), 0, 0));
			loading = false;
			return;
		}
		// Captured so the callbacks can tell whether refreshData switched the group while this
		// request was in flight.
		final int groupId = nodeGroup.getId();
		nodeService.getPagingNodes(nodeGroup, null, config, new BaseAsyncCallback<PagingResult<NodeEntity>>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);

				NodeManager.getInstance().unmask();
				callback.onFailure(caught);

				loading = false;
				// A group chosen by refreshData during this load is loaded now.
				if (groupId != nodeGroup.getId()) {
					pagingBar.first();
				}
			}

			@Override
			public void onSuccess(PagingResult<NodeEntity> result)
			{
				// The store is filled through the loader binding here, before the selection is
				// restored below.
				callback.onSuccess(Utils.getGXT3PagingResultFromCPMPagingResult(result));

				NodeManager.getInstance().unmask();
				
				loadVcloudProperties(result.getData());
				markDeletedVMs();

				// Reselects remembered rows; passing true keeps earlier selections. Because
				// loading is still true, the selection events this raises do not rewrite
				// selectedNodeIds.
				for(NodeEntity node : store.getAll()){
					if(selectedNodeIds.contains(node.getNodeSummary().getId()))
					{
						grid.getSelectionModel().select(node, true);
					}
				}
	
				loading = false;
				fireEvent(new BusyEvent(false));
				// refreshData skipped loading while this request ran, so the new group is loaded
				// here, starting at page one.
				if (groupId != nodeGroup.getId()) {
					pagingBar.first();
				}
			}
		});
	}

	/**
	 * Collects node ids in list order; an empty list gives an empty result.
	 */
	private List<Integer> getNodeIds(List<NodeEntity> nodeList) {
		List<Integer> nodeIds = new ArrayList<Integer>();
		for (NodeEntity node : nodeList) {
			nodeIds.add(node.getNodeSummary().getId());
		}
		return nodeIds;
	}

	/**
	 * Looks up vCloud summaries for the given nodes and writes each one onto the store row with
	 * the same id, only when it differs from the current one. Each row takes the first differing
	 * summary with a matching id and then stops scanning the result.
	 */
	private void loadVcloudProperties(List<NodeEntity> nodes) {
		List<Integer> nodeIds = getNodeIds(nodes);
		nodeService.getVcloudPropertiesByNodeIds(nodeIds, new BaseAsyncCallback<List<NodeVcloudSummary>>() {
			@Override
			public void onFailure(Throwable caught) {
				// A failure also clears the load mask and the loading flag.
				super.onFailure(caught);

				NodeManager.getInstance().unmask();
				loading = false;
			}

			@Override
			public void onSuccess(List<NodeVcloudSummary> result) {
				for (NodeEntity node : grid.getStore().getAll()) {
					for (NodeVcloudSummary vcloudSummary : result) {
						if (node.getNodeSummary().getId() == vcloudSummary.getNodeId() &&
								!vcloudSummary.equals(node.getNodeVcloudSummary())) {
							node.setNodeVcloudSummary(vcloudSummary);
							grid.getStore().update(node);
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * The row check is deferred by 100 ms so row elements are looked up after the current load
	 * handling returns. An empty store does nothing; rows of deleted VMs get the same disabled
	 * style and tooltip as in refreshStore.
	 */
	protected void markDeletedVMs() {
		final Timer timer = new Timer() {
			@Override
			public void run() {
				List<NodeEntity> nodes = grid.getStore().getAll();
				if (nodes.isEmpty()) {
					return;
				}
				for (NodeEntity node : nodes) {
					VmInfoSummary vmInfoSummary = node.getVmInfoSummary();
					if (vmInfoSummary != null && vmInfoSummary.getVmStatus() == VMStatus.DELETED.getValue()) {
						final Element el = grid.getView().getRow(node);
						if (el != null) {
							el.addClassName("x-item-disabled");
							el.setTitle(uiMessages.vmStatus_deleted_tooltip(vmInfoSummary.getHypervisor()));
						}
					}
				}
			}
		};
		timer.schedule(100);
	}

	public EdgeNodeFilter getNodeFilter()
	{
		return nodeFilter;
	}

	@Override
	public String getKey(NodeEntity item)
	{
		// Two entities with the same node id are treated as the same store record.
		return String.valueOf(item.getNodeSummary().getId());
	}

	@Override
	public void onSelectionChanged(SelectionChangedEvent<NodeEntity> event)
	{
		// While a load runs, its selection changes come from the store reload, so the remembered
		// ids are kept for restoring.
		if(!loading){
			selectedNodeIds.clear();
		}
		if (event.getSelection().isEmpty())
		{
			// An empty selection is passed on to NodeManager as null.
			NodeManager.getInstance().fireNodeSelectionChangedEvent(null);
		}
		else
		{
			for (NodeEntity node : event.getSelection()){
				if(!loading){
					selectedNodeIds.add(node.getNodeSummary().getId());
				}
			}
			NodeManager.getInstance().fireNodeEntitySelectionChangedEvent(event.getSelection().toArray(new NodeEntity[0]));
		}
	}

	@Override
	public void onExport(ExportEvent event)
	{
		// Exports the list for the current group's type and id, with this view's filter.
		new Exporter().exportNodeList(nodeGroup.getType(), nodeGroup.getId(), nodeFilter);
	}



	@Override
	public boolean hasMoreItems()
	{
		// True only when the data spans more than one page of 50.
		return pagingBar.getTotalPages() > 1;
	}



	@Override
	public Store<NodeEntity> getStore()
	{
		return grid.getStore();
	}



	@Override
	public StoreSelectionModel<NodeEntity> getSelectionModel() {
		return grid.getSelectionModel();
	}



	@Override
	public boolean isBusy() {
		// Reports the same flag that defers polls and group switches.
		return loading;
	}



	@Override
	public List<NodeEntity> getContext()
	{
		// Returns the current grid selection as the context for commands.
		return grid.getSelectionModel().getSelectedItems();
	}
	
}
