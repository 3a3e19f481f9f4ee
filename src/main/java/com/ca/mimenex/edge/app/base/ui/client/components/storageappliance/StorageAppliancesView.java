/*
 * Shows storage appliances in a paged, multi-select GXT grid whose rows come from the storage
 * appliance RPC service. A PagingLoader wraps an RpcProxy. Each load turns the GXT load config
 * into the shared config field, masks the container, calls the service and fills the ListStore.
 * The first load is deferred until the grid first attaches. Later loads come from the paging
 * toolbar, refresh events and gateway changes. Selection changes and the opening of the context
 * menu are both sent out as selection events through StorageApplianceEventsManager.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.storageappliance.i18n.StorageApplianceUIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageAppliancePagingConfig;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.container.NorthSouthContainer;
import com.sencha.gxt.widget.core.client.event.BeforeShowContextMenuEvent;
import com.sencha.gxt.widget.core.client.event.RefreshEvent;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.List;

public class StorageAppliancesView extends NorthSouthContainer implements StorageApplianceGroupSelectionChangedEventHandler, StorageApplianceSelectionChangedEventHandler,
StorageApplianceRefreshEventHandler, GatewayChangedEventHandler
{
	private StorageApplianceProperties props = GWT.create(StorageApplianceProperties.class);
	private StorageApplianceServiceAsync infraService = GWT.create(StorageApplianceService.class);
	private StorageApplianceUIConstants uiConstants = GWT.create(StorageApplianceUIConstants.class);
	
	
	/**
	 * Built on the first load and then reused. getConfig changes it in place before every service
	 * call.
	 */
	private StorageAppliancePagingConfig config;
	private PagingLoader<PagingLoadConfig, PagingLoadResult<StorageApplianceInfo>> loader ;

	public StorageAppliancesView()
	{

		// This registers the view for gateway events, and onGatewayChanged reloads the grid for
		// the new gateway.
		NodeManager.getInstance().registerEventHandler(this);
		
		IdentityValueProvider<StorageApplianceInfo> identity = new IdentityValueProvider<StorageApplianceInfo>();
		CheckBoxSelectionModel<StorageApplianceInfo> sm = new CheckBoxSelectionModel<StorageApplianceInfo>(identity)
		{
			@Override
			protected void onRefresh(RefreshEvent event)
			{
				// keep all selected when refresh
				if (this.isSelectAllChecked())
				{
					this.selectAll();
				}
				super.onRefresh(event);
			}
		};

		ColumnModel<StorageApplianceInfo> columnModel = new ColumnModel<StorageApplianceInfo>(getConfigs(sm));

		// The store is keyed by the appliance id, so rows with the same id count as one record.
		ListStore<StorageApplianceInfo> store = new ListStore<StorageApplianceInfo>(props.id());

		loader = getLoader(store);

		// Page size is 50. getConfig copies the loader's limit into the service config on the
		// first load only.
		PagingToolBar pagingBar = Gxt3Factory.createTStylePagingToolBar(50);
		pagingBar.ensureDebugId("1ce6b2fe-8afb-4171-8fa5-a3ba816eaae4");
		pagingBar.bind(loader);
		setSouthWidget(pagingBar);

		final Grid<StorageApplianceInfo> grid = new Grid<StorageApplianceInfo>(store, columnModel)
		{
			@Override
			protected void onAfterFirstAttach()
			{
				super.onAfterFirstAttach();

				// The first load is deferred until the current attach work has finished, and then
				// it runs once through the proxy.
				Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
				{
					@Override
					public void execute()
					{
						loader.load();
					}
				});
			}
		};
		grid.ensureDebugId("e07f11e7-8b8c-4c2d-9ffa-36ab77ee48ce");
		
		grid.setSelectionModel(sm);
		grid.setLoadMask(true);
		grid.setLoader(loader);
		grid.getView().setStripeRows(true);
		
		grid.getView().setColumnLines(true);
		// Index 5 is the verified column: checkbox 0, hostname 1, username 2, port 3, protocol 4,
		// verified 5, site 6. So this column takes up the spare width, never narrower than 150
		// pixels.
		grid.getView().setAutoExpandColumn(columnModel.getColumn(5));
		grid.setId("infraviewID");
		grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
		grid.getView().setAutoExpandMin(150);
		grid.getSelectionModel().setSelectionMode(Style.SelectionMode.MULTI);
		grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<StorageApplianceInfo>()
		{
			private List<StorageApplianceInfo>	selectedInfrastructures	= null;

			@Override
			public void onSelectionChanged(SelectionChangedEvent<StorageApplianceInfo> event)
			{
				// A null or empty selection is turned into null, so listeners get null rather than
				// an empty array when nothing is selected.
				if (event.getSelection() == null || event.getSelection().size() == 0)
				{
					selectedInfrastructures = null;
				}
				else
				{
					selectedInfrastructures = event.getSelection();
				}

				StorageApplianceInfo[] selectedInfra = null;
				if (selectedInfrastructures != null)
				{
					selectedInfra = selectedInfrastructures.toArray(new StorageApplianceInfo[selectedInfrastructures.size()]);					
				}
				StorageApplianceEventsManager.getInstance().fireInfrastructureSelectionChangedEvent(selectedInfra);
				
			}
		});

		grid.addBeforeShowContextMenuHandler(new BeforeShowContextMenuEvent.BeforeShowContextMenuHandler()
		{
			@Override
			public void onBeforeShowContextMenu(BeforeShowContextMenuEvent event)
			{
				// The current selection is sent out again just before the context menu opens, so
				// listeners see what the user right-clicked on. An empty selection is sent as
				// null.
				List<StorageApplianceInfo> selectedItems = grid.getSelectionModel().getSelectedItems();
				StorageApplianceInfo[] selectedInfra = null;
				if (selectedItems != null && selectedItems.size() > 0)
				{
					selectedInfra = selectedItems.toArray(new StorageApplianceInfo[selectedItems.size()]);
				}			
				
				StorageApplianceEventsManager.getInstance().fireInfrastructureSelectionChangedEvent(selectedInfra);
				
			}
		});
		
		grid.setContextMenu(new StorageApplianceMenu());		

		this.setWidget(grid);	
	}

	/**
	 * getConfig.
	 * this method, will get the config data.
	 * 
	 * @param   loadConfig PagingLoadConfig information will be got from load config.
	 */
	private void getConfig(PagingLoadConfig loadConfig)
	{
		// On the first load the offset is clamped to 0 when it is negative, the page size is taken
		// from the limit and the order starts ascending.
		if (config == null)
		{
			config = new StorageAppliancePagingConfig();
			config.setStartpos(loadConfig.getOffset() < 0 ? 0 : loadConfig.getOffset());
			config.setPagesize(loadConfig.getLimit());
			config.setOrderType(EdgeSortOrder.ASC);			
			config.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId());
		}
		else
		{
			// Later loads update only the offset, the sort direction and the gateway. The page
			// size stays at its first value, and the sort field is not copied. For example, the
			// toolbar's third page with limit 50 gives a start position of 100.
			config.setStartpos(loadConfig.getOffset());
			SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig.getSortInfo().get(0);
			// Only the first sort entry counts. DESC gives descending order, and any other
			// direction or no entry gives ascending.
			config.setOrderType(sortInfo != null && sortInfo.getSortDir() == SortDir.DESC ? EdgeSortOrder.DESC : EdgeSortOrder.ASC);			
			// The gateway id is read again on every load, so a reload after a gateway change asks
			// for that gateway's records.
			config.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId());
		}
	}

	/**
	 * getLoader.
	 * 
	 * this method, will create a load to get data from server, update to view.
	 * 
	 * @param   store ListStore<StorageApplianceInfo> which lists the storage appliances.
	 * @return  PagingLoader<PagingLoadConfig,PagingLoadResult<StorageApplianceInfo>> 
	 */
	private PagingLoader<PagingLoadConfig, PagingLoadResult<StorageApplianceInfo>> getLoader(
			final ListStore<StorageApplianceInfo> store)
	{
		final RpcProxy<PagingLoadConfig, PagingLoadResult<StorageApplianceInfo>> proxy = new RpcProxy<
				PagingLoadConfig, PagingLoadResult<StorageApplianceInfo>>()
		{
			@Override
			public void load(PagingLoadConfig loadConfig,
					final AsyncCallback<PagingLoadResult<StorageApplianceInfo>> callback)
			{
				// getConfig must run before the service call because it fills the config field
				// that the call sends.
				getConfig(loadConfig);
				mask(LibraryContext.getCurrent().getConstants().loading());				
				infraService.getInfrastructureListByPaging(config, 
						new BaseAsyncCallback<PagingLoadResult<StorageApplianceInfo>>() 
		        {
			        @Override
					public void onSuccess(PagingLoadResult<StorageApplianceInfo> result) 
			        {
			        	unmask();
			        	// The loader is told first, then the store is cleared and refilled with
			        	// this page's data and committed. The grid then holds exactly the rows
			        	// returned.
			        	callback.onSuccess(result);
			    		store.clear();
			    		store.addAll(result.getData());
			    		store.commitChanges();
					}
			        
			        @Override
			        public void onFailure(Throwable caught) 
			        {
			        	// The mask is removed on failure too, and then BaseAsyncCallback's own
			        	// failure handling runs.
			        	unmask();
			        	super.onFailure(caught);
			        }});		
				
			}
			
		};
		PagingLoader<PagingLoadConfig, PagingLoadResult<StorageApplianceInfo>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<StorageApplianceInfo>>(
				proxy);
		// Remote sort makes a click on a column header start a new server load instead of sorting
		// the rows in the browser.
		loader.setRemoteSort(true);
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, StorageApplianceInfo, 
				PagingLoadResult<StorageApplianceInfo>>(store));
		return loader;
	}	

	private List<ColumnConfig<StorageApplianceInfo, ?>> getConfigs(CheckBoxSelectionModel<StorageApplianceInfo> sm)
	{	     			
		ColumnConfig<StorageApplianceInfo, String> ip = Gxt3Factory.createColumnConfig(props.hostname(), uiConstants.hostName(), 250,true);
		ColumnConfig<StorageApplianceInfo, String> username = Gxt3Factory.createColumnConfig(props.username(),  uiConstants.userName(), 250,true);
		ColumnConfig<StorageApplianceInfo, Integer> port = Gxt3Factory.createColumnConfig(props.port(), uiConstants.port(), 210, true);
		ColumnConfig<StorageApplianceInfo, Protocol> protocol = Gxt3Factory.createColumnConfig(props.protocol(), uiConstants.protocol(), 250, true);
		// IdentityValueProvider passes the whole appliance object to the cell, so
		// StorageApplianceVerifiedCell gets the full row.
		ColumnConfig<StorageApplianceInfo, StorageApplianceInfo> verified = Gxt3Factory.createColumnConfig(new IdentityValueProvider<StorageApplianceInfo>("verified"), uiConstants.verified(), 250, false);
		
		final ColumnConfig<StorageApplianceInfo,StorageApplianceInfo> siteColumn= Gxt3Factory.createColumnConfig(new IdentityValueProvider<StorageApplianceInfo>("siteName"), 
					ComponentPolicyManagement.UISTRINGS.siteName(), 250, true);
		// The site column is built but starts hidden.
		siteColumn.setHidden(true);
		
		siteColumn.setCell(new WidgetCell<StorageApplianceInfo>(){
			/**
			 * @see com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell#render(com.google.gwt.cell.client.Cell.Context, java.lang.Object)
			 */
			@Override
			protected Object render(Cell.Context context, StorageApplianceInfo value)
			{
				// The row's name is shown as a label with the same text as its tooltip. A name
				// that Util.isEmptyString treats as empty renders as an empty string.
				String nodeSiteName =  value.getName();
				if (Util.isEmptyString(nodeSiteName))
				{
					return "";
				}
				else
				{
					Label l =  Gxt3Factory.createTextWithNoPadding(nodeSiteName);	
					l.setTitle(nodeSiteName);
					return l;
				}
				
			}
			
		});		
		
		verified.setCell(new StorageApplianceVerifiedCell());
		 
		List<ColumnConfig<StorageApplianceInfo, ?>> configs = new ArrayList<ColumnConfig<StorageApplianceInfo, ?>>();
		
		// The order here sets the column indexes, including the index 5 used for auto-expand in
		// the constructor.
		configs.add(sm.getColumn());
		configs.add(ip);
		configs.add(username);
		configs.add(port);
		configs.add(protocol);
		configs.add(verified);
		configs.add(siteColumn);
		
		return configs;
	}

	@Override
	protected void onAttach()
	{
		// Refresh and selection handlers are registered only while the view is attached, so a
		// detached view does not reload on refresh events.
		StorageApplianceEventsManager.getInstance().registerRefreshEventHandler(this);
		StorageApplianceEventsManager.getInstance().registerSelectionChangedEventHandler(this);
		super.onAttach();
	}

	@Override
	protected void onDetach()
	{
		StorageApplianceEventsManager.getInstance().unregisterRefreshEventHandler(this);
		StorageApplianceEventsManager.getInstance().unregisterSelectionChangedEventHandler(this);
		super.onDetach();
	}

	@Override
	public void onInfrastructureRefreshed(StorageApplianceRefreshEvent event)
	{
		// Reloading goes through the proxy, so getConfig rebuilds the request from the loader's
		// current config.
		loader.load();
	}

	/**
	 * Group and plan selection changes cause no action in this view.
	 */
	@Override
	public void onGroupSelectionChanged(StorageApplianceGroupSelectionChangedEvent event) 
	{}

	@Override
	public void onPlanSelectionChanged(StorageApplianceSelectionChangedEvent event) 
	{}

	@Override
	public void onGatewayChanged(GatewayChangedEvent event) 
	{
		// Reloads the grid so that getConfig picks up the new gateway's id.
		loader.load();	
	}
	
}
