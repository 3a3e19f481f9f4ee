/*
 * Builds a panel with an optional filter toolbar, a paged job-history grid and a log grid that
 * stays hidden until a job row is selected. The paging toolbar drives the job-history loader,
 * whose proxy calls onLoad; onLoad has every filter item write its value into the one
 * JobHistoryFilter held by the config, then asks the config's loader for the page. Filter changes
 * and the grid's Attach event both call refresh, which goes back to the first page only while the
 * panel is attached. onRender must build the log grid before the job grid, and the paging toolbar
 * before the job-history store, because later steps use those fields.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.GxtFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.ActivityLogColumn;
import com.ca.mimenex.edge.app.base.ui.client.components.log.impl.ActivityLogConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.toolbar.LabelToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.PagingToolBar;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the value-change handler of every filter item, so any filter change reloads the
 * first page.
 */
public class JobHistoryPanel extends LayoutContainer implements ValueChangeHandler<Void> {

	/**
	 * Created in onRender before the job-history store, which binds its loader to this toolbar.
	 */
	private PagingToolBar pagingBar;
	private Grid<BeanModel> jobHistoryGrid;
	private Grid<BeanModel> logGrid;
	
	private JobHistoryConfig config;
	private ActivityLogConfig logConfig;
	
	/**
	 * Assigned by createLogListStore; the job grid's selection listener calls load on it.
	 */
	private PagingLoader<PagingLoadResult<ModelData>> logLoader;

	/**
	 * Stores the two configs only; all widgets are created later in onRender.
	 */
	public JobHistoryPanel(JobHistoryConfig config, ActivityLogConfig logConfig)
	{
		super();
		this.config = config;
		this.logConfig = logConfig;
	}
	
	@Override
	protected void onRender(Element target, int index) {
		super.onRender(target, index);
		
		this.ensureDebugId("3cc47117-571a-4742-a594-21ac52818e57");
		setLayout(new RowLayout());
		setAutoHeight(config.isAutoHeight());
		
		// Built first so logLoader is set before the job grid's selection listener can use it.
		initializeActivityLogGrid();
		
		ToolBar filterBar = new ToolBar();
		filterBar.ensureDebugId("d1d72edf-7c5d-4036-bb71-386fcd88667a");
		filterBar.ensureDebugId("da14fa5a-eaf4-468a-8763-4561c5c172f4");
		filterBar.setSpacing(5);
		
		initializeJobHistoryFilters(filterBar);
		
		// Must exist before initializeJobHistoryGrid, since createJobHistoryListStore binds the
		// loader to it.
		pagingBar = new PagingToolBar(config.getPageSize());
		pagingBar.ensureDebugId("fa8976a3-83f8-4d16-8a5b-d7a4c2ed1eaa");
		pagingBar.ensureDebugId("36ce4a5a-28b2-4893-b631-73465c7c39ee");
		
		
		initializeJobHistoryGrid();
	
		// The toolbar is added only when at least one filter item was configured.
		if (filterBar.getItemCount() > 0) {
			add(filterBar, new RowData(1d, -1));
		}
		
		// A height of -1 lets the grid size itself in auto-height mode; otherwise 1 gives it a
		// share of the remaining height.
		add(jobHistoryGrid, new RowData(1d, config.isAutoHeight()? -1d: 1d));
		add(pagingBar, new RowData(1d, -1));
		
		add(logGrid, new RowData(1d, config.isAutoHeight()? -1d: 1d));
		// Hidden until a job-history row is selected.
		logGrid.hide();
	}

	private ListStore<BeanModel> createJobHistoryListStore() {
		
		RpcProxy<PagingLoadResult<JobHistory>> proxy = new RpcProxy<PagingLoadResult<JobHistory>>() {
			@Override
			protected void load(Object loadConfig,
					AsyncCallback<PagingLoadResult<JobHistory>> callback) {
				// Only paging load configs are forwarded to the service call.
				if (loadConfig instanceof PagingLoadConfig) {
					onLoad((PagingLoadConfig)loadConfig, callback);
				}
			}
		};
		
		PagingLoader<PagingLoadResult<ModelData>> loader = new BasePagingLoader(proxy, new BeanModelReader());
		loader.setRemoteSort(true);
		
		// Binding lets the toolbar's page buttons reload through this loader with the page size as
		// limit.
		this.pagingBar.bind(loader);
		
		return new ListStore<BeanModel>(loader);
	}

	/**
	 * Adds a label and the item for each configured filter, putting a separator before every item
	 * after the first.
	 */
	protected void initializeJobHistoryFilters(ToolBar filterBar)
	{
		for (JobHistoryFilterItem filterItem : config.getJobHistoryFilterList()) {
			if (filterBar.getItemCount() > 0) {
				filterBar.add(new SeparatorToolItem());
			}
			
			filterBar.add(new LabelToolItem(filterItem.getLabel()));
			filterItem.addValueChangeHandler(this);
			
			filterBar.add(filterItem);
		}
		
		
	}
	
	/**
	 * Turns the grid's offset and limit into the service's paging config, so page 3 with page size
	 * 20 asks for start index 40 and count 20.
	 */
	private void onLoad(PagingLoadConfig pagingLoadConfig, final AsyncCallback<PagingLoadResult<JobHistory>> callback) {
		JobHistoryPagingConfig jhPagingConfig = new JobHistoryPagingConfig();
		jhPagingConfig.setStartIndex(pagingLoadConfig.getOffset());
		jhPagingConfig.setCount(pagingLoadConfig.getLimit());
		
		// Each item writes its current selection into the shared filter object before it is sent,
		// so the request reflects every filter at once.
		for (JobHistoryFilterItem filter : config.getJobHistoryFilterList()) {
			filter.setFilter(config.getJobHistoryFilter());
		}
		
		config.getLoader().getJobHistoryList(
			jhPagingConfig, config.getJobHistoryFilter(), new BaseAsyncCallback<PagingLoadResult<JobHistory>>() {
				
				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);
					
					// Removes the grid's load mask before passing the failure on to the loader.
					jobHistoryGrid.unmask();
					callback.onFailure(caught);
				}

				@Override
				public void onSuccess(PagingLoadResult<JobHistory> result) {
					callback.onSuccess(result);
				}
			}
		);
	}


	/**
	 * One column config per configured column, kept in config order.
	 */
	protected ColumnModel createJobHistoryColumnModel() {

		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		for (JobHistoryColumn column : config.getColumns()) {
			columnConfigList.add(column.createColumnConfig());
		}

		return new ColumnModel(columnConfigList);
	}

	private void initializeJobHistoryGrid() {
		ListStore<BeanModel> listStore = createJobHistoryListStore();
		ColumnModel columnModel = createJobHistoryColumnModel();
		
		jobHistoryGrid = GxtFactory
				.createSingleSelectGrid(listStore, columnModel);
		jobHistoryGrid.ensureDebugId("c5dae2ad-0a45-4a30-b5a3-122395615cbf");
		jobHistoryGrid.setAutoExpandMax(Integer.MAX_VALUE);
		jobHistoryGrid.setAutoExpandMin(100);
		jobHistoryGrid.setAutoHeight(config.isAutoHeight());
		jobHistoryGrid.setBorders(true);
		jobHistoryGrid.setLoadMask(true);
		jobHistoryGrid.getView().setEmptyText(UIContext.Constants.emptyJobHistroyText());
		
		// Loads the first page as soon as the grid is attached.
		jobHistoryGrid.addListener(Events.Attach,
				new Listener<GridEvent<BeanModel>>() {

					@Override
					public void handleEvent(GridEvent<BeanModel> be) {
						refresh();
					}

				});
		jobHistoryGrid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {

			@Override
			public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
				// A selected row narrows the log filter to that job, resets severity and module to
				// All, reloads the log grid and shows it. A cleared selection hides the log grid.
				if (se.getSelectedItem() != null) {
					JobHistory jhItem = (JobHistory)se.getSelectedItem().getBean();
					if (null != jhItem) {
						long jobId = jhItem.getJobId();
					
						LogFilter logFilter = logConfig.getLogFilter();
						// The long job id is narrowed to int, which keeps only its low 32 bits.
						logFilter.setJobId((int)jobId);
						logFilter.setSeverity(Severity.All);
						logFilter.setModule(Module.All);
						
						logLoader.load();		
						
						logGrid.show();
					}
				} else {
					logGrid.hide();
				}
			}
			
		});
	}
	
	protected ColumnModel createLogColumnModel() {

		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		
		for (ActivityLogColumn column: logConfig.getColumns()) {
		}

		return new ColumnModel(columnConfigList);
	}
	
	private void initializeActivityLogGrid() {
		ListStore<BeanModel> listStore = createLogListStore();
		ColumnModel columnModel = createLogColumnModel();
		
		logGrid = GxtFactory
				.createSingleSelectGrid(listStore, columnModel);
		logGrid.ensureDebugId("c5dae2ad-0a45-4a30-b5a3-1223956159bf");
		// The message column takes up any spare grid width.
		logGrid.setAutoExpandColumn(ActivityLogColumn.Message.getColumnId());
		logGrid.setAutoExpandMax(Integer.MAX_VALUE);
		logGrid.setAutoExpandMin(100);
		logGrid.setAutoHeight(config.isAutoHeight());
		logGrid.setBorders(true);
		logGrid.setLoadMask(true);
		logGrid.getView().setEmptyText(ComponentActivityLog.CONSTANTS.emptyLogText());
	}
	
	private ListStore<BeanModel> createLogListStore() {
		RpcProxy<PagingLoadResult<ActivityLog>> proxy = new RpcProxy<PagingLoadResult<ActivityLog>>() {
			@Override
			protected void load(Object loadConfig,
					AsyncCallback<PagingLoadResult<ActivityLog>> callback) {
				if (loadConfig instanceof PagingLoadConfig) {
					onLogLoad((PagingLoadConfig)loadConfig, callback);
				}
			}
		};
		
		// Kept in a field so the job grid's selection listener can trigger log loads.
		logLoader = new BasePagingLoader(proxy, new BeanModelReader());
		logLoader.setRemoteSort(true);
		
		return new ListStore<BeanModel>(logLoader);
	}
	
	/**
	 * Maps the log grid's offset and limit onto a LogPagingConfig.
	 */
	private void onLogLoad(PagingLoadConfig pagingLoadConfig, AsyncCallback<PagingLoadResult<ActivityLog>> callback) {
		LogPagingConfig logPagingConfig = new LogPagingConfig();
		logPagingConfig.setStartIndex(pagingLoadConfig.getOffset());
		
		logPagingConfig.setCount(pagingLoadConfig.getLimit());
	}

	/**
	 * Fired by any filter item and sends the job grid back to page one.
	 */
	@Override
	public void onValueChange(ValueChangeEvent<Void> event) {
		refresh();
	}

	/**
	 * Reloads the data from the first page if the panel is attached.
	 * @return whether the refresh was performed
	 */
	public boolean refresh()
	{
		// When detached nothing is loaded; the Attach listener on the grid performs the load
		// later.
		boolean allowRefresh = isAttached();
		
		if (allowRefresh) {
			pagingBar.first();
		}
		
		return allowRefresh;
	}
}
