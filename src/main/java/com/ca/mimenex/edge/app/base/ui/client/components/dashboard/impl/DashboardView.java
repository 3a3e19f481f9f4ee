/*
 * Shows dashboard jobs in either an in-progress grid with a progress column or a history grid.
 * Both grids share one ListStore, one paging loader and a paging toolbar. Every load goes through
 * onLoadPagingResult, which turns GXT paging and sort settings into the service's paging config
 * and wraps rows with cached job monitors. Two TimerManager timers, armed by startTimer, re-query
 * the current page and merge changes into the store, and under the in-progress filter they poll
 * job monitors in batches of up to 250. The loading and isJobsChanging flags, progressMap, jobsMap
 * and totalList are the state these paths share.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.PreferenceManager;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model.DashBoardJobHistory;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryService;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.main.TimerManager;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardGroupItem;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.DashboardSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.event.StoreClearEvent;
import com.sencha.gxt.data.shared.event.StoreRemoveEvent;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class implements a view of Dashboard
 */
public class DashboardView extends BorderLayoutContainer
        implements
            SelectionChangedEvent.SelectionChangedHandler<JobHistory>, ModelKeyProvider<JobHistory>
{
    private static Logger logger = Logger.getLogger("DashboardView");
    
    /**
     * Page size for both the toolbar and the server request. It starts at 0 and is replaced by the
     * preference page size, or by PROGRESS_QUERY_NUM when that request fails. refresh() treats 0
     * as "not loaded yet" and fetches preferences instead of reloading.
     */
    private int PAGING_SIZE = 0;
    
    /**
     * Guards loadPageSize so only one preference request is issued. It is set before the request
     * and reset only on failure, so a later attach or refresh can retry after an error but never
     * repeats after a success.
     */
    private boolean loadPageSize = false;

    /**
     * Delay in milliseconds before each history refresh. The timer is rescheduled from the reply,
     * so the real period is this delay plus the round trip.
     */
    private static final int HISTORYLIST_REFRESH_TIME = 5 * 1000;
    /**
     * Delay in milliseconds between progress polling rounds. It is also the delay startTimer uses
     * to arm the progress timer.
     */
    private static final int PROGRESS_REFRESH_TIME = 3 * 1000;
    /**
     * Largest number of jobs sent in one job monitor query. It also doubles as the fallback page
     * size when preferences cannot be loaded.
     */
    private static final int PROGRESS_QUERY_NUM = 250;

    /**
     * The one store behind both grids. Rows are identified through getKey of this view, which the
     * store uses for update and lookup.
     */
    private ListStore<JobHistory> store;
    private Grid<JobHistory> inprogressGrid;
    private Grid<JobHistory> historyGrid;
    /**
     * Whichever grid is the center widget. Masking, the refresh merge, progress updates and
     * selection restore all act on this grid only.
     */
    private Grid<JobHistory> currentGrid;
    private PagingToolBar pagingBar;
    private UIConstants UISTRINGS = GWT.create(UIConstants.class);
    private JobHistoryServiceAsync service = GWT.create(JobHistoryService.class);
    private JobHistoryFilter4Dashboard filter = new JobHistoryFilter4Dashboard();
    /**
     * Server paging request. It stays null until preferences arrive or the first load runs, and
     * each load then mutates it in place. The refresh timer sends this same object, so periodic
     * refreshes repeat the page, sort and count of the last load.
     */
    private JobHistoryPagingConfig config;
    /**
     * True while a paging load is outstanding. It is cleared in both reply paths, and the refresh
     * timer only reschedules itself while it is set, so a refresh never runs beside a paging load.
     */
    private boolean loading;
    /**
     * Job ids of the rows from the latest successful paging load, refilled on each one.
     */
    private List<Long> jobIdList = new ArrayList<Long>();
    /**
     * Callback of the most recent loader request. The success path of onLoadPagingResult replies
     * through it.
     */
    private AsyncCallback<PagingLoadResult<JobHistory>> cb;
    /**
     * Assigned in createColumns(true). initGrid reads it to make the progress column auto-expand,
     * so columns must be built before grids are initialised.
     */
    private ColumnConfig<JobHistory, JobHistory> progressConfig;
    /**
     * Reassigned on every createColumns call. After the constructor it refers to the history
     * grid's plan column, which initGrid uses for auto-expand.
     */
    private ColumnConfig<JobHistory, ?> planNameConfig;
    /**
     * Minimum auto-expand width, in pixels, for the history grid's plan name column.
     */
    private int autoExpandMinValue = 100;
    private static final int AUTO_EXPAND_MAX_VALUE = 800;

    /**
     * Selection saved at the start of a refresh merge. Rows that vanish are dropped from it, and
     * what remains is reselected at the end.
     */
    private List<JobHistory> preJobHistorys = new ArrayList<JobHistory>();
    /**
     * Last selection that was forwarded to DashboardManager. onSelectionChanged compares against
     * it to suppress events for an unchanged selection.
     */
    private List<JobHistory> lastJobHistorys = new ArrayList<JobHistory>();
    /**
     * Latest job monitor per progress key from getJobhistoryKey. The progress callback fills it,
     * and both load paths read it so rebuilt rows keep their progress between refreshes.
     */
    private Map<String, FlashJobMonitor> progressMap = new HashMap<String, FlashJobMonitor>();
    /**
     * In-progress jobs seen while the in-progress filter is active, keyed by
     * serverId_agentId_jobType_jobId. Being a TreeMap, it hands jobs to progress batches in key
     * order. It is cleared when a refresh returns an empty page and loses entries for rows that
     * disappear.
     */
    private Map<String, JobHistory> jobsMap = new TreeMap<String, JobHistory>();
    /**
     * Set while a refresh merge rewrites the store. When refreshProgress sees it, it drops its
     * pending batch queue and retries 500 ms later.
     */
    private boolean isJobsChanging = false;
    /**
     * Progress cell of the in-progress grid, created in createColumns(true). The store clear and
     * remove handlers use it to hide detail windows of rows that are gone.
     */
    private JobMonitorGridCell jobMonitorCell;    
    private PagingLoader<PagingLoadConfig, PagingLoadResult<JobHistory>> loader;
    /**
     * Queue of jobs still to be sent for monitor queries. It is refilled from jobsMap when empty
     * and drained PROGRESS_QUERY_NUM at a time.
     */
    private List<JobHistory> totalList = new ArrayList<JobHistory>();

    /**
     * Builds the store, loader, both grids and the toolbar, then registers the two timers without
     * scheduling them. Nothing polls until startTimer runs, and nothing loads until preferences
     * set the page size.
     */
    public DashboardView()
    {
        // Created with page size 0 because the real size comes from preferences later, in
        // loadPageSize.
        pagingBar = new PagingToolBar(PAGING_SIZE);
        pagingBar.ensureDebugId("334e1360-b1a9-49ab-b0b9-d03cd9f454b9");

        store = new ListStore<JobHistory>(this);

        // Every loader request, whether a toolbar page change, a header sort or refresh(), is
        // routed to onLoadPagingResult.
        RpcProxy<PagingLoadConfig, PagingLoadResult<JobHistory>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<JobHistory>>() {
            @Override
            public void load(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<JobHistory>> callback)
            {
                onLoadPagingResult(loadConfig, callback);
            }
        };

        loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<JobHistory>>(proxy);
        // With remote sort, a header click becomes SortInfo in the load config instead of a local
        // sort; onLoadPagingResult maps it to a server sort column.
        loader.setRemoteSort(true);

        // Copies each load result into the shared store, which both grids display.
        loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, JobHistory, PagingLoadResult<JobHistory>>(store));
        pagingBar.bind(loader);

        // Both grids get the same store and loader. Only the in-progress grid allows multiple
        // selection, and only its createColumns call adds the progress column.
        inprogressGrid = Gxt3Factory.createMultiSelectGrid(store, createColumns(true));
        historyGrid = Gxt3Factory.createSingleSelectGrid(store, createColumns(false));

        // Must follow both createColumns calls, because initGrid reads progressConfig and
        // planNameConfig, which are set there.
        initGrid(inprogressGrid, true);
        initGrid(historyGrid, false);

        this.setCenterWidget(historyGrid);

        currentGrid = historyGrid;
        // The history grid is shown first, so its default empty text is set here; setGroupSelected
        // replaces it later.
        currentGrid.getView().setEmptyText(UISTRINGS.noJobHistory());
        
        BorderLayoutContainer.BorderLayoutData southData = new BorderLayoutContainer.BorderLayoutData(35);
        this.setSouthWidget(pagingBar, southData);

        filter.getJobTimeFilter().setType(1);
        // Both calls only register timers with TimerManager; the first run happens after
        // startTimer schedules them.
        startRefreshTimer(HISTORYLIST_REFRESH_TIME);
        initProgressTimer(PROGRESS_REFRESH_TIME);
    }

    /**
     * Page size is fetched on attach. After a successful or in-flight request, further attaches
     * send nothing.
     */
    @Override
    protected void onAttach()
    {
        super.onAttach();

        loadPageSize();
    }

    /**
     * Fetches the preferred page size, applies it to the toolbar and to config (creating config
     * with start 0 and descending start-time order if needed), and then refreshes the toolbar,
     * which triggers a loader load through the proxy.
     */
    private void loadPageSize()
    {
        if (loadPageSize)
        {
            return;
        }

        loadPageSize = true;

        ComponentConfiguration.getService().getPreferenceConfiguration(new BaseAsyncCallback<PreferenceConfigInfo>() {
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                // Resetting the flag lets the next attach or refresh() ask again.
                loadPageSize = false;

                // Example: if the preference request fails, both the toolbar and config use 250
                // rows per page.
                PAGING_SIZE = PROGRESS_QUERY_NUM;
                pagingBar.setPageSize(PAGING_SIZE);
                if (config == null)
                {
                    config = new JobHistoryPagingConfig();
                    config.setStartIndex(0);
                    config.setCount(PAGING_SIZE);
                    config.setOrderType(EdgeSortOrder.DESC);
                    config.setSortCol(DashboardSortCol.jobUTCStartTime);
                }
                else
                {
                    config.setCount(PAGING_SIZE);
                }

                // Reloading through the toolbar runs onLoadPagingResult with the page size just
                // applied.
                pagingBar.refresh();
            }

            @Override
            public void onSuccess(PreferenceConfigInfo result)
            {
                PAGING_SIZE = result.getPageSize();
                pagingBar.setPageSize(PAGING_SIZE);
                if (config == null)
                {
                    config = new JobHistoryPagingConfig();
                    config.setStartIndex(0);
                    config.setCount(PAGING_SIZE);
                    config.setOrderType(EdgeSortOrder.DESC);
                    config.setSortCol(DashboardSortCol.jobUTCStartTime);
                }
                else
                {
                    config.setCount(PAGING_SIZE);
                }

                pagingBar.refresh();
            }
        });
    }

    /**
     * Wires one grid: selection forwarding, a context menu, column preference persistence, the
     * load mask, the shared loader, auto-expand limits and store handlers. Because both grids
     * share the store, each clear or remove event runs the handlers registered for both grids.
     */
    private void initGrid(Grid<JobHistory> grid, boolean isforInprogress)
    {
        grid.getSelectionModel().addSelectionChangedHandler(this);
        DashboardContextMenu menu = new DashboardContextMenu(this);
        grid.setContextMenu(menu);

        if (isforInprogress)
        {
            // Each grid saves its column layout under its own preference module, so the two
            // layouts are kept separately.
            PreferenceManager.getInstance().loadAndMonitor(PreferenceManager.Component.Dashboard, PreferenceManager.Module.JobList, grid.getColumnModel());
        }
        else
        {
            PreferenceManager.getInstance().loadAndMonitor(PreferenceManager.Component.Dashboard, PreferenceManager.Module.JobHistoryList, grid.getColumnModel());
        }

        grid.setLoadMask(true);
        // Binding the grid to the shared loader lets its header sorting and load mask follow loads
        // started by either grid or the toolbar.
        grid.setLoader(loader);

        if (isforInprogress)
        {
            if (progressConfig != null)
            {
                grid.getView().setAutoExpandColumn(progressConfig);
                // The progress column stretches to fill spare width, kept between 325 and 800
                // pixels.
                grid.getView().setAutoExpandMin(325);
                grid.getView().setAutoExpandMax(AUTO_EXPAND_MAX_VALUE);
            }
        }
        else
        {
            if (planNameConfig != null)
            {
                grid.getView().setAutoExpandColumn(planNameConfig);
                grid.getView().setAutoExpandMin(autoExpandMinValue);
                grid.getView().setAutoExpandMax(AUTO_EXPAND_MAX_VALUE);
            }
        }
        // A cleared store has no rows left, so every open monitor window is hidden.
        grid.getStore().addStoreClearHandler(new StoreClearEvent.StoreClearHandler<JobHistory>() {

            @Override
            public void onClear(StoreClearEvent<JobHistory> event)
            {
                if (jobMonitorCell != null)
                {
                    jobMonitorCell.hideAllWindows();
                }
            }

        });
        // For a removed wrapped row, hides its detail window, and hides all windows once the
        // current grid's store is empty. Rows loaded by this view are wrapped as
        // DashBoardJobHistory, so the type check passes for them.
        grid.getStore().addStoreRemoveHandler(new StoreRemoveEvent.StoreRemoveHandler<JobHistory>(){

			@Override
			public void onRemove(StoreRemoveEvent<JobHistory> event)
			{
				JobHistory history = event.getItem();
				if(history instanceof DashBoardJobHistory)
				{
					DashBoardJobHistory job = (DashBoardJobHistory)history;
					if (jobMonitorCell != null)
	                {
						jobMonitorCell.hideDetailWindow(job);
	                }
					if(currentGrid.getStore().getAll().isEmpty())
					{
						if (jobMonitorCell != null)
		                {
							jobMonitorCell.hideAllWindows();
		                }
					}
				}
				
			}});
    }

    /**
     * Cancels both polling timers while keeping them registered in TimerManager, so startTimer can
     * schedule them again.
     */
    public void removeTimer()
    {
        if (TimerManager.getInstance().getDashboardRefreshTimer() != null)
        {
            TimerManager.getInstance().getDashboardRefreshTimer().cancel();
        }

        if (TimerManager.getInstance().getDashboardJobProgressTimer() != null)
        {
            TimerManager.getInstance().getDashboardJobProgressTimer().cancel();
        }

        removeProgressTimer();
    }

    /**
     * Arms the refresh timer after 5 s and the progress timer after 3 s. Each timer then keeps
     * itself going by rescheduling from its own run or reply callbacks.
     */
    public void startTimer()
    {
        if (TimerManager.getInstance().getDashboardRefreshTimer() != null)
        {
            TimerManager.getInstance().getDashboardRefreshTimer().schedule(HISTORYLIST_REFRESH_TIME);
        }

        startProgressTimer();
    }

    private void startProgressTimer()
    {
        if (TimerManager.getInstance().getDashboardJobProgressTimer() != null)
        {
            TimerManager.getInstance().getDashboardJobProgressTimer().schedule(PROGRESS_REFRESH_TIME);
        }
    }

    private void removeProgressTimer()
    {
        if (TimerManager.getInstance().getDashboardJobProgressTimer() != null)
        {
            TimerManager.getInstance().getDashboardJobProgressTimer().cancel();
        }
    }

    /**
     * Turns a GXT load request into a service call. The first call, with config still null, uses
     * start 0 and descending start-time order and ignores the request. Later calls copy the offset
     * and sort from loadConfig. Rows come back wrapped as DashBoardJobHistory with any cached
     * monitor and are passed to cb.
     */
    protected void onLoadPagingResult(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<JobHistory>> callback)
    {
        // Raised before the request and cleared in both reply paths, so the refresh timer waits
        // instead of overlapping this load.
        loading = true;
        cb = callback;

        if (config == null)
        {
            config = new JobHistoryPagingConfig();
            config.setStartIndex(0);
            config.setCount(PAGING_SIZE);
            config.setOrderType(EdgeSortOrder.DESC);
            config.setSortCol(DashboardSortCol.jobUTCStartTime);
        }
        else
        {
            config.setStartIndex(loadConfig.getOffset());

            SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig.getSortInfo().get(0);

            // Only an explicit descending sort gives DESC. Example: with no sort info at all,
            // sortInfo is null and the order becomes ASC on jobUTCStartTime.
            config.setOrderType((sortInfo != null && (sortInfo.getSortDir() == SortDir.DESC)) ? EdgeSortOrder.DESC : EdgeSortOrder.ASC);

            // A null id, from no sort, falls through every branch below to the start-time column.
            String sortColumnId = (sortInfo == null) ? null : sortInfo.getSortField();

            if (sortColumnId == "jobStatus")
            {
                config.setSortCol(DashboardSortCol.jobStatus);
            }
            else if (sortColumnId == "jobType")
            {
                config.setSortCol(DashboardSortCol.jobType);
            }
            else if (sortColumnId == "nodeName")
            {
                config.setSortCol(DashboardSortCol.nodeName);
            }
            else if (sortColumnId == "planName")
            {
                config.setSortCol(DashboardSortCol.planName);
            }
            else
            {
                // Covers every other column id, including the start date column, whose id
                // jobUTCStartDate has no branch of its own.
                config.setSortCol(DashboardSortCol.jobUTCStartTime);
            }
        }
        // The grid stays masked until either reply path unmasks it.
        currentGrid.mask();
        service.getDashboardJobHistoryList(config, filter, new AsyncCallback<PagingLoadResult<JobHistory>>() {

            @Override
            public void onFailure(Throwable caught)
            {
                callback.onFailure(caught);
                currentGrid.unmask();
                loading = false;
            }

            @Override
            public void onSuccess(PagingLoadResult<JobHistory> result)
            {
                currentGrid.unmask();
                loading = false;
                List<JobHistory> newList = new LinkedList<JobHistory>();
                // A null data list yields an empty page that still carries the server's total
                // length and offset; jobIdList then keeps its previous contents.
                if (result.getData() != null)
                {
                    jobIdList.clear();
                    for (JobHistory jh : result.getData())
                    {
                        // Attaches the cached monitor so progress shows at once, and takes the
                        // monitor's job method when it differs from the row's.
                        DashBoardJobHistory job = new DashBoardJobHistory(jh);
                        String keyString = getJobhistoryKey(jh);
                        if (progressMap.containsKey(keyString))
                        {
                            job.setJobMonitor(progressMap.get(keyString));
                            FlashJobMonitor monitor = progressMap.get(keyString);
                            if((monitor != null) && job.getJobMethod() != monitor.getJobMethod())
                            {
                                job.setJobMethod(monitor.getJobMethod());
                            }
                        }

                        // Under the in-progress filter, rows are registered for progress polling.
                        // An existing entry is not overwritten, so the first wrapper stored for a
                        // job stays in jobsMap.
                        if (filter.getJobStatusGroup() == DashboardFilterType.JobsInProgress
                                && !jobsMap.containsKey(jh.getServerId() + "_" + jh.getAgentId() + "_" + jh.getJobType() + "_" + jh.getJobId()))
                        {
                            jobsMap.put(jh.getServerId() + "_" + jh.getAgentId() + "_" + jh.getJobType() + "_" + jh.getJobId(), job);
                        }
                        newList.add(job);
                        jobIdList.add(jh.getJobId());
                    }
                }

                // Rebuilds the page with the wrapped rows while keeping the server's total and
                // offset, so the toolbar's page count stays correct.
                cb.onSuccess(new PagingLoadResultBean<JobHistory>(newList, result.getTotalLength(), result.getOffset()));
            }
        });
    }

    /**
     * Builds a monitor's match key, which must equal getJobhistoryKey of the same job. For job
     * types other than 60, 61 and 80 it is agentUUID_jobType_jobId_runningServerId. The agent UUID
     * is the D2D UUID, else the VM instance UUID, else empty. Example: D2D UUID "abc", type 1, id
     * 7, server 3 gives "abc_1_7_3". For those three types the job UUID is the whole key.
     */
    private String getMontiroKey(FlashJobMonitor monitor)
    {
        String target;
        if (monitor.getJobType() != 60 && monitor.getJobType() != 61 && monitor.getJobType() != 80)
        {
            target = "";
            String agentUUID;
            if (!StringUtil.isEmptyOrNull(monitor.getD2dUuid()))
            {
                agentUUID = monitor.getD2dUuid();
            }
            else if (!StringUtil.isEmptyOrNull(monitor.getVmInstanceUUID()))
            {
                agentUUID = monitor.getVmInstanceUUID();
            }
            else
            {
                agentUUID = target;
            }
            return agentUUID + "_" + monitor.getJobType() + "_" + monitor.getJobId() + "_" + monitor.getRunningServerId();
        }
        else
        {
            return monitor.getJobUUID();
        }

    }

    /**
     * Row-side counterpart of getMontiroKey. It strips "D2D:" and "VM:" from the agent UUID so it
     * matches a monitor's bare UUID. Example: agent "VM:abc", type 1, id 7, server "3" gives
     * "abc_1_7_3". Server and target RPS ids are parsed as integers here, so they must be numeric
     * strings.
     */
    private String getJobhistoryKey(JobHistory history)
    {
        if (history.getJobType() != 60 && history.getJobType() != 61 && history.getJobType() != 80)
        {
            String AgentUUID = history.getAgentUUID();
            if (StringUtil.isEmptyOrNull(AgentUUID))
            {
                AgentUUID = "";
            }
            else
            {
                AgentUUID = AgentUUID.replaceAll("D2D:", "").replaceAll("VM:", "");
            }
            // a waiting job without a server yet is keyed by its target RPS server
            if ((history.getJobStatus() == JobStatus.Waiting) && (Integer.parseInt(history.getServerId()) == 0)
                    && (Integer.parseInt(history.getTargetRPSId()) > 0))
            {
                // Example: a waiting job with server "0" and target RPS "5" gives "abc_1_7_5",
                // which matches a monitor whose running server is 5.
                return AgentUUID + "_" + history.getJobType() + "_" + history.getJobId() + "_" + history.getTargetRPSId();
            }

            return AgentUUID + "_" + history.getJobType() + "_" + history.getJobId() + "_" + history.getServerId();
        }
        else
        {
            return history.getJobUUID();
        }
    }

    /**
     * Re-renders the current grid's header on show, guarded because the view or header may not
     * exist yet.
     */
    @Override
    public void onShow()
    {
        super.onShow();

        if ((currentGrid.getView() != null) && (currentGrid.getView().getHeader() != null))
        {
            currentGrid.getView().getHeader().refresh();
        }
    }

    /**
     * If the page size is not known yet, loading it ends in a toolbar refresh; otherwise the
     * toolbar is re-enabled and the current page reloaded.
     */
    public void refresh()
    {
        if (PAGING_SIZE == 0)
        {
            loadPageSize();
        }
        else
        {
            pagingBar.setEnabled(true);
            pagingBar.refresh();
        }
    }

    /**
     * Registers the refresh timer. A run during a paging load only reschedules. Otherwise, once
     * config exists, refreshDashboard does the work and reschedules from its reply. An exception
     * thrown before the call is sent is logged, and the timer is rescheduled so polling continues.
     */
    private void startRefreshTimer(final int timerScheduleMillis)
    {
        TimerManager.getInstance().setDashboardRefreshTimer(new Timer() {

            @Override
            public void run()
            {
                if (loading)
                {
                    schedule(timerScheduleMillis);
                    return;
                }

                if (config != null)
                {
                    try
                    {
                        refreshDashboard(timerScheduleMillis);
                    }
                    catch (Exception e)
                    {
                        logger.log(Level.WARNING, "startRefreshTimer run catch Exception " + e.getMessage());
                        TimerManager.getInstance().getDashboardRefreshTimer().schedule(timerScheduleMillis);
                    }
                }
            }
        });
    }

    /**
     * Registers the progress timer. Outside the in-progress filter, or before config exists, it
     * just reschedules itself, so it keeps ticking and starts polling as soon as that filter is
     * chosen. Otherwise refreshProgress runs and its callbacks reschedule; exceptions are logged
     * and the timer is rescheduled.
     */
    private void initProgressTimer(final int timerScheduleMillis)
    {
        TimerManager.getInstance().setDashboardJobProgressTimer(new Timer(){
            @Override
            public void run()
            {
                if (filter.getJobStatusGroup() != DashboardFilterType.JobsInProgress)
                {
                    schedule(timerScheduleMillis);
                    return;
                }
                if (config != null)
                {
                    try
                    {
                        refreshProgress(timerScheduleMillis);
                    }
                    catch (Exception e)
                    {
                        logger.log(Level.WARNING, "initProgressTimer run catch Exception " + e.getMessage());
                        TimerManager.getInstance().getDashboardJobProgressTimer().schedule(timerScheduleMillis);
                    }

                }
                else
                {
                    schedule(timerScheduleMillis);
                }
            }
        });
    }

    /**
     * Adapts a monitor-list reply. It signals callBack first, which drives the next poll, then
     * matches each monitor to the first row of the current store with an equal progress key. The
     * match is cached in progressMap and replaced through store.update by a new wrapper carrying
     * the monitor. update finds the row by getKey, so the wrapper takes the old row's place.
     */
    private AsyncCallback<List<FlashJobMonitor>> queryProgresscallback(final AsyncCallback<Void> callBack)
    {
        return new AsyncCallback<List<FlashJobMonitor>>() {
            @Override
            public void onFailure(Throwable caught)
            {
                callBack.onFailure(caught);
            }

            @Override
            public void onSuccess(List<FlashJobMonitor> result)
            {
                callBack.onSuccess(null);
                if (result != null && result.size() > 0)
                {
                    logger.info("queryProgresscallback onSuccess result.size=0" + result.size());
                    for (FlashJobMonitor monitor : result)
                    {
                        logger.info("queryProgresscallback onSuccess monitor=" + monitor.toString());
                        String keyString = getMontiroKey(monitor);

                        List<JobHistory> list = currentGrid.getStore().getAll();
                        for (JobHistory info : list)
                        {
                            String keyJhString = getJobhistoryKey(info);
                            if (keyString.equals(keyJhString))
                            {
                                logger.info("queryProgresscallback onFailure put before keyJhString=" + keyJhString);
                                progressMap.put(keyJhString, monitor);
                                DashBoardJobHistory jh = new DashBoardJobHistory(info);
                                jh.setJobMonitor(monitor);
                                logger.info("queryProgresscallback onSuccess before update");
                                currentGrid.getStore().update(jh);
                                logger.info("queryProgresscallback onSuccess end update");
                                break;
                            }
                        }
                    }
                    logger.info("queryProgresscallback onSuccess end");
                }
                else
                {
                    logger.info("queryProgresscallback onSuccess result.size=0");
                }
            }
        };
    }

    /**
     * Polls monitors for jobsMap in batches. While a merge runs, it drops the queue and retries in
     * 500 ms. An empty queue is refilled from jobsMap, unwrapping DashBoardJobHistory rows.
     * Example: 600 jobs are sent as 250, then 250, then 100. After the last batch the 3 s timer is
     * rescheduled. An empty jobsMap still sends one query with an empty list.
     */
    private void refreshProgress(final int timerScheduleMillis)
    {
        if (isJobsChanging)
        {
            logger.info("refreshProgress isJobsChanging=true");
            totalList.clear();
            TimerManager.getInstance().getDashboardJobProgressTimer().schedule(500);
            return;
        }

        if (totalList.size() <= 0)
        {
            logger.info("refreshProgress totalList.size()<=0 add jobsMap.size()" + jobsMap.size());

            for (Iterator<String> iterator = jobsMap.keySet().iterator(); iterator.hasNext();)
            {
                JobHistory jHistory = jobsMap.get(iterator.next());
                if (jHistory instanceof DashBoardJobHistory)
                {
                    totalList.add(((DashBoardJobHistory) jHistory).getJobHistory());
                }
                else
                {
                    totalList.add(jHistory);
                }
            }
        }

        if (totalList.size() <= PROGRESS_QUERY_NUM)
        {
            logger.info("refreshProgress  totalList.size()<=250");

            // GWT RPC builds the request when the call is made, so the queue can be cleared right
            // after sending it.
            service.getJobMonitorsForDashBoardHistorys(totalList, queryProgresscallback(new AsyncCallback<Void>() {

                @Override
                public void onFailure(Throwable caught)
                {
                    TimerManager.getInstance().getDashboardJobProgressTimer().schedule(PROGRESS_REFRESH_TIME);
                }

                @Override
                public void onSuccess(Void result)
                {
                    TimerManager.getInstance().getDashboardJobProgressTimer().schedule(PROGRESS_REFRESH_TIME);
                }
            }));
            totalList.clear();
        }
        else
        {
            logger.info("refreshProgress  totalList.size()>250");
            List<JobHistory> list = new ArrayList<JobHistory>();

            for (int i = 0; i < PROGRESS_QUERY_NUM; i++)
            {
                list.add(totalList.get(i));
            }
            logger.info("refreshProgress  getJobMonitorsForDashBoardHistorys enter");

            // These callbacks call refreshProgress again directly, so the next batch goes out as
            // soon as this reply, or failure, arrives.
            service.getJobMonitorsForDashBoardHistorys(list, queryProgresscallback(new AsyncCallback<Void>() {

                @Override
                public void onFailure(Throwable caught)
                {
                    refreshProgress(500);
                }

                @Override
                public void onSuccess(Void result)
                {
                    refreshProgress(500);
                }
            }));

            try
            {
                // Removes the batch just sent from the head of the queue; if that fails, the queue
                // is cleared and refilled on the next call.
                for (int i = 0; i < PROGRESS_QUERY_NUM; i++)
                {
                    totalList.remove(0);
                }
            }
            catch (Exception e)
            {
                logger.log(Level.WARNING, "refreshProgress  getJobMonitorsForDashBoardHistorys Exception" + e.getMessage());
                totalList.clear();
            }
        }

    }

    /**
     * Key for matching rows between the store and a refresh reply:
     * serverId_agentId_jobType_jobId_jobUUID_agentUUID. Example: "3", 12, 1, 7, "u", "a" gives
     * "3_12_1_7_u_a". It differs from both the progress key and the store key from getKey.
     */
    private String getJobHistoryKey(JobHistory hisotry)
    {
        StringBuilder sBuilder = new StringBuilder();

        sBuilder.append(hisotry.getServerId() + "_");
        sBuilder.append(hisotry.getAgentId() + "_");
        sBuilder.append(hisotry.getJobType() + "_");
        sBuilder.append(hisotry.getJobId() + "_");
        sBuilder.append(hisotry.getJobUUID() + "_");
        sBuilder.append(hisotry.getAgentUUID());

        return sBuilder.toString();
    }

    /**
     * Re-queries the last requested page with the current filter and merges the reply into the
     * current store. New rows are added, changed rows are updated in place, and missing rows are
     * removed, while the selection is saved and restored. The timer is rescheduled after either
     * reply.
     */
    private void refreshDashboard(final int timerScheduleMillis)
    {
        service.getDashboardJobHistoryList(config, filter, new AsyncCallback<PagingLoadResult<JobHistory>>() {

            @Override
            public void onFailure(Throwable caught)
            {
                TimerManager.getInstance().getDashboardRefreshTimer().schedule(timerScheduleMillis);
            }

            @Override
            public void onSuccess(PagingLoadResult<JobHistory> result)
            {
                if (result.getData() != null)
                {
                    List<JobHistory> historyList = result.getData();
                    // An empty page clears jobsMap and the store; clearing the store fires the
                    // clear handler, which hides all monitor windows.
                    if (historyList.size() == 0)
                    {
                        jobsMap.clear();
                        try
                        {
                            currentGrid.getStore().clear();
                        }
                        catch (Exception e)
                        {
                            logger.log(Level.WARNING, "refreshDashboard getDashboardJobHistoryList onSuccess currentGrid.getStore().clear();"
                                    + e.getMessage());
                        }
                    }
                    logger.info("refreshDashboard getDashboardJobHistoryList onSuccess isJobsChanging=" + isJobsChanging);
                    preJobHistorys.clear();
                    // Captured before any change so the selection can be restored after rows are
                    // added and removed.
                    preJobHistorys = currentGrid.getSelectionModel().getSelectedItems();
                    isJobsChanging = true;

                    List<JobHistory> newInfos = new ArrayList<JobHistory>();
                    for (JobHistory history : result.getData())
                    {
                        // Wraps rows with cached monitors exactly as the paging load does, so
                        // refreshed rows keep their progress.
                        DashBoardJobHistory job = new DashBoardJobHistory(history);

                        String keyString = getJobhistoryKey(history);
                        if (progressMap.containsKey(keyString))
                        {
                            job.setJobMonitor(progressMap.get(keyString));
                            FlashJobMonitor monitor = progressMap.get(keyString);
                            if((monitor != null) && job.getJobMethod() != monitor.getJobMethod())
                            {
                                job.setJobMethod(monitor.getJobMethod());
                            }
                        }
                        newInfos.add(job);
                    }

                    logger.info("refreshDashboard getDashboardJobHistoryList onSuccess currentGrid.getStore().getAll().size="
                            + currentGrid.getStore().getAll().size());
                    List<JobHistory> oldInfos = currentGrid.getStore().getAll();
                    Map<String, JobHistory> newMap = new HashMap<String, JobHistory>();
                    Map<String, JobHistory> oldMap = new HashMap<String, JobHistory>();
                    List<JobHistory> removeList = new ArrayList<JobHistory>();
                    List<JobHistory> addList = new ArrayList<JobHistory>();

                    logger.info("refreshDashboard getDashboardJobHistoryList onSuccess newInfos.size=" + newInfos.size());
                    for (JobHistory history : newInfos)
                    {
                        newMap.put(getJobHistoryKey(history), history);
                        // In-progress rows seen only by the refresh are also registered for
                        // progress polling.
                        if (filter.getJobStatusGroup() == DashboardFilterType.JobsInProgress
                                && !jobsMap.containsKey(history.getServerId() + "_" + history.getAgentId() + "_" + history.getJobType() + "_"
                                        + history.getJobId()))
                        {
                            jobsMap.put(history.getServerId() + "_" + history.getAgentId() + "_" + history.getJobType() + "_" + history.getJobId(),
                                    history);
                        }
                    }
                    for (JobHistory history : oldInfos)
                    {
                        oldMap.put(getJobHistoryKey(history), history);
                    }

                    logger.info("refreshDashboard getDashboardJobHistoryList onSuccess 2 newInfos.size=" + newInfos.size());

                    for (JobHistory newObj : newInfos)
                    {
                        String key = getJobHistoryKey(newObj);
                        if (!oldMap.containsKey(key))
                        {
                            addList.add(newObj);
                        }
                        else
                        {
                            // Matched rows are changed in place and redrawn only when
                            // updateJobHistory reports a difference, so unchanged rows keep their
                            // identity and selection.
                            JobHistory oldObj = oldMap.get(key);
                            boolean update = updateJobHistory(oldObj, newObj);
                            if (update)
                            {
                                currentGrid.getStore().update(oldObj);
                            }
                        }
                    }

                    logger.info("refreshDashboard getDashboardJobHistoryList onSuccess oldInfos.size=" + oldInfos.size());

                    for (JobHistory oldObj : oldInfos)
                    {
                        if (!newMap.containsKey(getJobHistoryKey(oldObj)))
                        {
                            removeList.add(oldObj);
                        }
                    }
                    // New rows are appended after the existing ones.
                    for (JobHistory obj : addList)
                    {
                        currentGrid.getStore().add(obj);
                    }
                    logger.info("refreshDashboard getDashboardJobHistoryList onSuccess removeList.size=" + removeList.size());
                    for (JobHistory obj : removeList)
                    {
                        // Removing a row fires the remove handler, which hides that row's detail
                        // window and hides all windows once the store is empty.
                        if (currentGrid.getStore().findModel(obj) != null)
                        {
                            logger.info("refreshDashboard getDashboardJobHistoryList onSuccess removeList currentGrid.getStore().findModel(obj)!=null");

                            try
                            {
                                currentGrid.getStore().remove(obj);
                            }
                            catch (Exception e)
                            {
                                logger.log(Level.WARNING, "ERROR ERROR ERROR ERROR ERROR" + e.getMessage());
                            }
                        }
                        logger.info("refreshDashboard getDashboardJobHistoryList onSuccess removeList end");
                        // Removed rows are dropped from the saved selection so the restore only
                        // targets rows still in the store.
                        if (preJobHistorys != null && preJobHistorys.contains(obj))
                        {
                            logger.info("refreshDashboard getDashboardJobHistoryList onSuccess preJobHistorys.remove before");
                            preJobHistorys.remove(obj);
                            logger.info("refreshDashboard getDashboardJobHistoryList onSuccess preJobHistorys.remove end");
                        }

                        if (progressMap.containsKey(obj.getJobType() + "_" + obj.getJobId()))
                        {
                            logger.info("refreshDashboard getDashboardJobHistoryList onSuccess progressMap remove before key=" + obj.getJobType()
                                    + "_" + obj.getJobId());
                            progressMap.remove(obj.getJobType() + "_" + obj.getJobId());
                            logger.info("refreshDashboard getDashboardJobHistoryList onSuccess progressMap remove end");
                        }

                        // A job that left the page is no longer queued for progress polling.
                        if (jobsMap.containsKey(obj.getServerId() + "_" + obj.getAgentId() + "_" + obj.getJobType() + "_" + obj.getJobId()))
                        {
                            logger.info("refreshDashboard getDashboardJobHistoryList onSuccess jobsMap remove before");
                            jobsMap.remove(obj.getServerId() + "_" + obj.getAgentId() + "_" + obj.getJobType() + "_" + obj.getJobId());
                            logger.info("refreshDashboard getDashboardJobHistoryList onSuccess jobsMap remove end");
                        }

                    }

                    logger.info("refreshDashboard getDashboardJobHistoryList onSuccess isJobsChanging=" + isJobsChanging);
                    isJobsChanging = false;
                    // An empty saved selection clears the grid's selection; otherwise the saved
                    // rows replace it. That fires onSelectionChanged, which forwards nothing if
                    // the set is unchanged.
                    if (preJobHistorys.size() <= 0)
                    {
                        logger.info("refreshDashboard getDashboardJobHistoryList onSuccess preJobHistorys.size()<=0");
                        currentGrid.getSelectionModel().deselectAll();
                    }
                    else
                    {
                        logger.info("refreshDashboard getDashboardJobHistoryList onSuccess preJobHistorys.size=" + preJobHistorys.size());
                        currentGrid.getSelectionModel().select(preJobHistorys, false);
                    }
                }

                TimerManager.getInstance().getDashboardRefreshTimer().schedule(timerScheduleMillis);
                logger.info("refreshDashboard getDashboardJobHistoryList onSuccess schedule next time end");
            }

            // Returns false when equals reports no change. Otherwise it copies every listed field
            // from the reply onto the stored row, trimming the plan UUID and turning null or empty
            // into "". No job monitor is copied, so the stored row keeps its own.
            private boolean updateJobHistory(JobHistory oldHistory, JobHistory jobHistory)
            {
                if (oldHistory.equals(jobHistory))
                {
                    return false;
                }
                oldHistory.setProductType(jobHistory.getProductType());
                oldHistory.setJobId(jobHistory.getJobId());
                oldHistory.setJobMethod(jobHistory.getJobMethod());
                oldHistory.setJobType(jobHistory.getJobType());
                oldHistory.setJobStatus(jobHistory.getJobStatus());
                oldHistory.setJobUTCStartDate(jobHistory.getJobUTCStartDate());
                oldHistory.setJobUTCEndDate(jobHistory.getJobUTCEndDate());
                oldHistory.setServerId(jobHistory.getServerId());
                oldHistory.setAgentId(jobHistory.getAgentId());
                oldHistory.setSourceRPSId(jobHistory.getSourceRPSId());
                oldHistory.setTargetRPSId(jobHistory.getTargetRPSId());
                oldHistory.setNodeName(jobHistory.getNodeName());
                oldHistory.setPlanName(jobHistory.getPlanName());
                oldHistory.setPlanId(jobHistory.getPlanId());
                oldHistory.setNodeId(jobHistory.getNodeId());
                oldHistory.setPlanUuid(StringUtil.isEmptyOrNull(jobHistory.getPlanUuid()) ? "" : jobHistory.getPlanUuid().trim());
                oldHistory.setServerName(jobHistory.getServerName());
                oldHistory.setEmptyNodeName(jobHistory.isEmptyNodeName());
                oldHistory.setJobUUID(jobHistory.getJobUUID());
                oldHistory.setAgentNodeName(jobHistory.getAgentNodeName());
                oldHistory.setServerNodeName(jobHistory.getServerNodeName());
                oldHistory.setAgentUUID(jobHistory.getAgentUUID());
                oldHistory.setProgress(jobHistory.getProgress());
                return true;
            }

        });
    }

    /**
     * Stores the group's status and time filters, picks matching empty text, and shows the
     * in-progress grid only for JobsInProgress. No load starts here; the next paging load or timer
     * refresh uses the new filter, and the progress timer begins polling only under
     * JobsInProgress.
     */
    public void setGroupSelected(DashboardGroupItem item)
    {
        filter.setJobStatusGroup(item.getFilterType());
        filter.setJobTimeFilter(item.getFilter());
        String emptyText = "";
        switch (item.getFilterType())
        {
            case JobsInProgress :
                emptyText = UISTRINGS.noJobRunning();
                break;
            case JobsCompleted :
                emptyText = UISTRINGS.emptyTextNoCompletedJobs();
                break;
            case JobsFailed :
                emptyText = UISTRINGS.emptyTextNoFailedJobs();
                break;
            case JobsCanceled :
                emptyText = UISTRINGS.emptyTextNoCanceledJobs();
                break;
            default :
                emptyText = UISTRINGS.noJobHistory();
                break;
        }

        if (item.getFilterType() == DashboardFilterType.JobsInProgress)
        {
            this.setCenterWidget(inprogressGrid);
            currentGrid = inprogressGrid;
            // Reapplies the saved column layout for the grid being shown.
            PreferenceManager.getInstance().loadAndMonitor(PreferenceManager.Component.Dashboard, PreferenceManager.Module.JobList, currentGrid.getColumnModel());
        }
        else
        {
            this.setCenterWidget(historyGrid);
            currentGrid = historyGrid;
            PreferenceManager.getInstance().loadAndMonitor(PreferenceManager.Component.Dashboard, PreferenceManager.Module.JobHistoryList, currentGrid.getColumnModel());
        }

        currentGrid.getView().setEmptyText(emptyText);
    }

    public JobHistoryFilter4Dashboard getfilter()
    {
        return filter;
    }

    /**
     * Builds the status, task, node, start time and plan columns, plus a progress column for the
     * in-progress grid. As side effects it sets planNameConfig on every call and sets
     * progressConfig and jobMonitorCell only when isforInprogrese is true.
     */
    protected List<ColumnConfig<JobHistory, ?>> createColumns(boolean isforInprogrese)
    {
        List<ColumnConfig<JobHistory, ?>> configs = new ArrayList<ColumnConfig<JobHistory, ?>>();

        WidgetCell<JobHistory> statusCell = new WidgetCell<JobHistory>() {

            @Override
            protected Object render(Cell.Context context, JobHistory value)
            {
                HBoxLayoutContainer panel = new HBoxLayoutContainer();
                panel.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);

                Image image = NodeUtils.getJobHistorySatus(value.getJobStatus());
                panel.add(image);
                return panel;
            }

        };
        // The ids jobStatus, jobType, nodeName and planName match the sort ids mapped in
        // onLoadPagingResult.
        ColumnConfig<JobHistory, JobHistory> jobStatusConfig = Gxt3Factory.createColumnConfig("jobStatus", UISTRINGS.status(), 80, statusCell, false);
        jobStatusConfig.setHideable(true);
        jobStatusConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        configs.add(jobStatusConfig);

        WidgetCell<JobHistory> jobTypeCell = new WidgetCell<JobHistory>() {

            @Override
            protected Object render(Cell.Context context, JobHistory value)
            {
                return Utils.jobType2String(value.getJobType(), value.getJobMethod());
            }

        };
        ColumnConfig<JobHistory, JobHistory> jobTypeConfig = Gxt3Factory.createColumnConfig("jobType", UISTRINGS.task(), 200, jobTypeCell, false);
        jobTypeConfig.setHideable(true);
        jobTypeConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(jobTypeConfig);

        WidgetCell<JobHistory> nodeCell = new WidgetCell<JobHistory>() {

            @Override
            protected Object render(Cell.Context context, JobHistory value)
            {
                return value.getNodeName();
            }

        };
        ColumnConfig<JobHistory, JobHistory> nodeNameConfig = Gxt3Factory.createColumnConfig("nodeName", UISTRINGS.node(), 200, nodeCell, false);
        nodeNameConfig.setHideable(true);
        nodeNameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(nodeNameConfig);

        WidgetCell<JobHistory> jobStartTimeCell = new WidgetCell<JobHistory>() {

            @Override
            protected Object render(Cell.Context context, JobHistory value)
            {
                return com.ca.mimenex.edge.app.base.ui.client.common.Utils.formatDateTimeWithTimeZone(value.getJobUTCStartDate());
            }

        };
        ColumnConfig<JobHistory, JobHistory> jobStartConfig = Gxt3Factory.createColumnConfig("jobUTCStartDate", UISTRINGS.recoveryPoint(), 200,
                jobStartTimeCell, false);
        jobStartConfig.setHideable(true);
        jobStartConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(jobStartConfig);

        WidgetCell<JobHistory> planNameCell = new WidgetCell<JobHistory>() {

            @Override
            protected Object render(Cell.Context context, JobHistory value)
            {
                // Missing or empty plan names show the "not available" text; other names are
                // HTML-escaped before display.
                return (value.getPlanName() == null || "".equals(value.getPlanName())) ? UISTRINGS.na()
                        : com.ca.mimenex.edge.app.base.ui.client.common.Utils.htmlEscape(value.getPlanName());
            }

        };
        planNameConfig = Gxt3Factory.createColumnConfig("planName", UISTRINGS.planName(), 200, planNameCell, false);
        planNameConfig.setHideable(true);
        planNameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(planNameConfig);

        if (isforInprogrese)
        {
            // The identity provider passes the whole row to the monitor cell, including any
            // attached job monitor.
            progressConfig = Gxt3Factory.createColumnConfig(new IdentityValueProvider<JobHistory>("progress"), UISTRINGS.progress(), 400, false);
            jobMonitorCell = new JobMonitorGridCell();
            progressConfig.setCell(jobMonitorCell);
            configs.add(progressConfig);
        }

        return configs;
    }

    /**
     * Forwards a selection change only when the selected set differs from lastJobHistorys. Sets of
     * equal size are compared by jobType_jobId_agentId_serverId keys. Example: going from [A,B] to
     * [B,A] sends nothing, while going from [A,B] to [A,C] does. A single selection is sent
     * unwrapped as the current job, otherwise null. Any non-empty selection is also sent as an
     * array of unwrapped jobs.
     */
    @Override
    public void onSelectionChanged(SelectionChangedEvent<JobHistory> event)
    {
        boolean needFresh = false;
        List<JobHistory> list = event.getSelection();
        if (list == null && lastJobHistorys == null)
        {
            needFresh = false;
        }
        else if (list == null && lastJobHistorys != null || list != null && lastJobHistorys == null)
        {
            needFresh = true;
        }
        else if (list.size() == lastJobHistorys.size())
        {
            Map<String, String> jobMap = new HashMap<String, String>();
            for (JobHistory job : list)
            {
                String key = job.getJobType() + "_" + job.getJobId() + "_" + job.getAgentId() + "_" + job.getServerId();
                jobMap.put(key, "");
            }

            for (JobHistory job : lastJobHistorys)
            {
                String key = job.getJobType() + "_" + job.getJobId() + "_" + job.getAgentId() + "_" + job.getServerId();
                if (!jobMap.containsKey(key))
                {
                    needFresh = true;
                    break;
                }
            }
        }
        else
        {
            needFresh = true;
        }

        if (needFresh)
        {
            lastJobHistorys.clear();
            // Remembers the new selection so a repeat of the same set is ignored.
            lastJobHistorys.addAll(list);

            if (event.getSelection() != null && event.getSelection().size() == 1)
            {
                JobHistory selected = event.getSelection().get(0);

                JobHistory jhHistory = null;
                if (selected instanceof DashBoardJobHistory)
                {
                    DashBoardJobHistory job = (DashBoardJobHistory) selected;
                    jhHistory = job.getJobHistory();
                }
                else
                {
                    jhHistory = selected;
                }

                DashboardManager.getInstance().fireDashboardSelectionChangedEvent(jhHistory);
            }
            else
            {
                DashboardManager.getInstance().fireDashboardSelectionChangedEvent(null);
            }

            if (event.getSelection() != null && event.getSelection().size() != 0)
            {
                JobHistory[] jobs = new JobHistory[event.getSelection().size()];

                for (int i = 0; i < event.getSelection().size(); i++)
                {
                    if (event.getSelection().get(i) instanceof DashBoardJobHistory)
                    {
                        DashBoardJobHistory job = (DashBoardJobHistory) event.getSelection().get(i);
                        jobs[i] = job.getJobHistory();
                    }
                    else
                    {
                        jobs[i] = event.getSelection().get(i);
                    }
                }

                DashboardManager.getInstance().fireDashboardMulSelectionEvent(jobs);
            }
            else
            {
                DashboardManager.getInstance().fireDashboardMulSelectionEvent(null);
            }

        }
    }

    /**
     * Store key jobId_serverId_agentId_jobType, used by ListStore to find rows for update and
     * remove. Example: id 7, server "3", agent 12, type 1 gives "7_3_12_1".
     */
    @Override
    public String getKey(JobHistory item)
    {
        return item.getJobId() + "_" + item.getServerId() + "_" + item.getAgentId() + "_" + item.getJobType();
    }
}
