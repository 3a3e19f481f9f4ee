/*
 * Displays a paged, filterable grid of activity logs, with search, reset, export and purge buttons
 * above it. Data flows from the GXT PagingLoader through an RpcProxy into onLoad, which applies
 * the current LogFilter and calls the loader held by the ActivityLogConfig, and the returned page
 * is bound into the ListStore. Loading waits for the page size: while PAGING_SIZE is 0 each load
 * is cancelled and the preference service is queried, and its answer, or 250 on failure, is set on
 * the paging bar, which then reloads. Filter items are handed the config's LogFilter before each
 * load, and updateFilter silences change events while it rewrites them.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.ui.client.components.log.HasLogFilter;
import com.ca.mimenex.edge.app.base.ui.client.components.log.model.ActivityLogProperties;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.model.IActivatable;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.PreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.BeforeLoadEvent;
import com.sencha.gxt.data.shared.loader.LoadHandler;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class ActivityLogPanel extends VerticalLayoutContainer implements ValueChangeHandler<Void>, IActivatable,
        HasLogFilter {

    /**
     * Deferred-binding instance of the property access interface, created once and shared by all
     * panels.
     */
    public static final ActivityLogProperties props = GWT.create(ActivityLogProperties.class);

    /**
     * 0 means the page size preference has not arrived yet, and the before-load handler uses it to
     * hold back loading.
     */
    private int PAGING_SIZE = 0;
    /**
     * Set while a preference request is in flight and left set after it succeeds, so the request
     * is not repeated; a failure clears it so another attempt can be made.
     */
    private boolean loadPageSize = false;
    private PagingToolBar pagingBar;
    private Grid<ActivityLog> logGrid;
    private ActivityLogConfig config;
    private TextButton resetButton;
    private TextButton searchButton;
    private TextButton exportButton;
    private TextButton deleteButton;
    private boolean enableRefresh = true;

    /**
     * Becomes true after the first load finishes, whether it succeeds or fails; activate checks it
     * so that an activation before any load does not start a second one.
     */
    private boolean isAlreadyRefreshed = false;
    private LogExportMonitor exportMonitor;
    /**
     * Self reference for the anonymous button handlers, where this would mean the handler.
     */
    private ActivityLogPanel thisPanel;
    private final PagingLoader<PagingLoadConfig, PagingLoadResult<ActivityLog>> loader;

    private ColumnConfig<ActivityLog, String> messageColumnConfig;

    public ActivityLogPanel(final ActivityLogConfig config) {
        this.config = config;
        this.thisPanel = this;
        setScrollMode(ScrollSupport.ScrollMode.AUTOY);
        final ToolBar filterBar = new ToolBar();
        filterBar.ensureDebugId("da14fa5a-eaf4-468a-8763-4561c5c172f4");
        filterBar.setSpacing(5);
        initializeLogFilters(filterBar);

        // load data from server

        RpcProxy<PagingLoadConfig, PagingLoadResult<ActivityLog>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<ActivityLog>>() {
            public void load(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<ActivityLog>> callback) {
                onLoad(loadConfig, callback);
            }
        };

        final ListStore<ActivityLog> store = new ListStore<ActivityLog>(new ModelKeyProvider<ActivityLog>() {

            @Override
            public String getKey(ActivityLog item) {
                return String.valueOf(item.getId());
            }
        });

        loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<ActivityLog>>(proxy);
        loader.setRemoteSort(true);
        loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, ActivityLog, PagingLoadResult<ActivityLog>>(
                store));

        pagingBar = new PagingToolBar(config.getPageSize());
        pagingBar.ensureDebugId("36ce4a5a-28b2-4893-b631-73465c7c39ee");
        pagingBar.getElement().getStyle().setProperty("borderBottom", "none");
        pagingBar.bind(loader);

        ColumnModel<ActivityLog> cm = createLogColumnModel();

        // The grid's first attach schedules the first load as a deferred command, after the attach
        // work finishes. If the page size is still unknown, that load is cancelled by the
        // before-load handler, and pagingBar.refresh from loadPageSize retries it.
        logGrid = new Grid<ActivityLog>(store, cm) {
            @Override
            protected void onAfterFirstAttach() {
                super.onAfterFirstAttach();
                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                    @Override
                    public void execute() {
                        loader.load();
                    }
                });
            }
        };

        loader.addBeforeLoadHandler(new BeforeLoadEvent.BeforeLoadHandler<PagingLoadConfig>() {

            @Override
            public void onBeforeLoad(BeforeLoadEvent<PagingLoadConfig> event) {
                // Cancels any load until the preference reply sets a non-zero size; loadPageSize
                // ignores the call when a request is already pending.
                if (PAGING_SIZE == 0) {
                    loadPageSize();
                    event.setCancelled(true);
                }
            }
        });

        // The message column takes up the spare width, never narrower than 100 pixels and with no
        // upper bound.
        logGrid.getView().setAutoExpandColumn(messageColumnConfig);
        logGrid.getView().setAutoExpandMax(Integer.MAX_VALUE);
        logGrid.getView().setAutoExpandMin(100);
        logGrid.setLoadMask(true);
        logGrid.setLoader(loader);

        logGrid.setColumnReordering(true);
        logGrid.getView().setEmptyText(ComponentActivityLog.CONSTANTS.emptyLogText());
        logGrid.setBorders(true);

        // The filter bar is added only if it holds widgets; initializeLogFilters here always adds
        // the table and four buttons, so only a subclass overriding it can leave the bar out.
        if (filterBar.getWidgetCount() > 0) {
            add(filterBar);
        }
        // The grid fills the remaining height, and the paging bar keeps its own height (-1).
        add(logGrid, new VerticalLayoutData(1, 1));
        add(pagingBar, new VerticalLayoutData(1, -1));
    }

    protected void initializeLogFilters(final ToolBar filterBar) {
        FlexTable table = new FlexTable();
        table.setCellPadding(10);

        // Lays out label and field pairs four per row, over two rows of eight table columns. For
        // example, i = 2 goes to row 0, columns 4 and 5, and i = 5 goes to row 1, columns 10 % 8 =
        // 2 and 3. Indices from 8 on land on cells already used by 4 to 7.
        for (int i = 0; i < config.getLogFilterList().size(); i++) {
            LogFilterItem item = config.getLogFilterList().get(i);
            table.setWidget(i > 3 ? 1 : 0, i * 2 % 8, new Label(item.getLabel()));
            table.setWidget(i > 3 ? 1 : 0, (i * 2 + 1) % 8, item);
            // Every filter item reports edits to onValueChange, which refreshes unless
            // updateFilter is running.
            item.addValueChangeHandler(this);
        }

        filterBar.add(table);

        // search button
        searchButton = new TextButton(ComponentActivityLog.CONSTANTS.search());
        searchButton.ensureDebugId("bc961469-0cd2-437d-ab50-c55bbaa12538");
        searchButton.addSelectHandler(new SelectEvent.SelectHandler() {

            public void onSelect(SelectEvent event) {
                refresh();
            }
        });
        filterBar.add(searchButton);

        // reset button
        resetButton = new TextButton(ComponentActivityLog.CONSTANTS.reset());
        resetButton.ensureDebugId("028b5ba3-191f-4505-a898-3b56f9dfa71c");
        resetButton.addSelectHandler(new SelectEvent.SelectHandler() {

            public void onSelect(SelectEvent event) {
                // Reset applies a newly constructed LogFilter to all filter items, then reloads
                // from the first page.
                LogFilter logFilter = new LogFilter();
                updateFilter(logFilter, true);
                refresh();
            }
        });
        filterBar.add(resetButton);

        // export button
        exportMonitor = new LogExportMonitor(this);

        exportButton = new TextButton(ComponentNode.getUIConsts().nodeButtonGroupExport());
        exportButton.ensureDebugId("028b12a3-191f-4505-a898-3b56f9dfa71c");
        exportButton.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                if (logGrid != null) {
                    // Export reuses the offset and limit of the last load together with the
                    // current config.
                    PagingLoadConfig loadConfig = loader.getLastLoadConfig();
                    exportMonitor.exportLog(getLogPagingConfig(loadConfig), config);
                }
            }
        });
        filterBar.add(exportButton);

        // delete button
        deleteButton = new TextButton(ComponentNode.getCommonConstants().delete());
        deleteButton.ensureDebugId("228b12a3-191f-4505-a898-3b56f9dfa71c");
        deleteButton.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // The purge window receives this panel, not the handler object.
                PurgeLogWindow purgeLogWindow = new PurgeLogWindow(thisPanel);
                purgeLogWindow.show();
            }
        });
        filterBar.add(deleteButton);

    }

    private void onLoad(PagingLoadConfig pagingLoadConfig,
            final AsyncCallback<PagingLoadResult<ActivityLog>> callback) {

        // Runs before the filter is passed on, so ids cleared here are not sent with the request.
        handleNodeNameChanged();

        for (LogFilterItem item : config.getLogFilterList()) {
            item.setFilter(config.getLogFilter());
        }
        // Results go through the config's loader, and the GXT callback forwards them to the
        // ListStore binding.
        config.getLoader().getLogList(getLogPagingConfig(pagingLoadConfig),
                config.getLogFilter(), new BaseAsyncCallback<PagingLoadResult<ActivityLog>>(){

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                // The mask is removed here explicitly, and then the failure is passed on to the
                // GXT loader.
                logGrid.unmask();
                callback.onFailure(caught);
                isAlreadyRefreshed = true;
            }
            @Override
            public void onSuccess(PagingLoadResult<ActivityLog> result) {
                callback.onSuccess(result);
                isAlreadyRefreshed = true;

            }
            
        });
    }

    /**
     * Maps the GXT paging window onto the service's config: offset becomes start index and limit
     * becomes count, so page 3 at 25 rows gives start 50, count 25. The order is always
     * descending, and sort fields from the load config are not copied.
     */
    private LogPagingConfig getLogPagingConfig(PagingLoadConfig pagingLoadConfig) {
        LogPagingConfig logPagingConfig = new LogPagingConfig();
        logPagingConfig.setStartIndex(pagingLoadConfig.getOffset());
        logPagingConfig.setCount(pagingLoadConfig.getLimit());
        logPagingConfig.setAsc(false);

        return logPagingConfig;
    }

    protected ColumnModel<ActivityLog> createLogColumnModel() {
        List<ColumnConfig<ActivityLog, ?>> columnConfigList = new ArrayList<ColumnConfig<ActivityLog, ?>>();
        for (ActivityLogColumn column : config.getColumns()) {
            // The message column's config is kept in a field because the grid view later makes it
            // the auto-expanding column.
            if (ActivityLogColumn.Message.getColumnId().equals(column.getColumnId())) {
                messageColumnConfig = (ColumnConfig<ActivityLog, String>) column.createColumnConfig();
                columnConfigList.add(messageColumnConfig);
            } else {
                columnConfigList.add(column.createColumnConfig());
            }
        }
        return new ColumnModel<ActivityLog>(columnConfigList);
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Starts the preference request on attach; on later attaches it returns early once a
        // request has succeeded.
        loadPageSize();
    }

    private void loadPageSize() {
        if (loadPageSize) {
            return;
        } else {
            loadPageSize = true;
        }
        ComponentConfiguration.getService().getPreferenceConfiguration(new BaseAsyncCallback<PreferenceConfigInfo>() {

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                loadPageSize = false;
                // On failure the panel falls back to 250 rows per page and clears the flag, so the
                // next attach asks the service again.
                PAGING_SIZE = 250;
                pagingBar.setPageSize(PAGING_SIZE);

                if (config != null)
                    config.setPageSize(PAGING_SIZE);
                // refresh reloads the current page with the new size, which replaces any load the
                // before-load handler cancelled.
                pagingBar.refresh();
            }

            @Override
            public void onSuccess(PreferenceConfigInfo result) {
                PAGING_SIZE = result.getPageSize();
                pagingBar.setPageSize(PAGING_SIZE);

                if (config != null)
                    config.setPageSize(PAGING_SIZE);
                pagingBar.refresh();
            }

        });
    }

    @Override
    public void onValueChange(ValueChangeEvent<Void> event) {
        if (enableRefresh) {
            // Editing a filter resets the node id and server id to -1 and the product type to null
            // before reloading from the first page.
            config.getLogFilter().setNodeId(-1);
            config.getLogFilter().setServerId(-1);
            config.getLogFilter().setProductType(null);
            refresh();
        }
    }

    private void handleNodeNameChanged() {
        for (LogFilterItem item : config.getLogFilterList()) {

            if (item instanceof NodeNameFilter) {
                NodeNameFilter filter = (NodeNameFilter) item;
                // Only a changed node name clears the node id; the server id is cleared
                // separately, through the server name filter below.
                if (filter.isNodeNameChanged()) {
                    config.getLogFilter().setNodeId(-1);
                    config.getLogFilter().setProductType(null);
                }
            }

            if (item instanceof ServerNameFilter) {
                ServerNameFilter filter = (ServerNameFilter) item;
                if (filter.isServerNodeNameChanged()) {
                    config.getLogFilter().setServerId(-1);
                    config.getLogFilter().setProductType(null);
                }
            }
        }
    }

    public boolean refresh() {
        // Refreshing while detached does nothing and returns false; otherwise the paging bar jumps
        // to the first page, which triggers a load.
        boolean allowRefresh = isAttached();
        if (allowRefresh) {
            pagingBar.first();
        }
        return allowRefresh;
    }

    @Override
    public void updateFilter(LogFilter logFilter, boolean editable) {
        // With refresh disabled, value-change events the items raise while their values are set do
        // not each trigger a reload; the caller refreshes afterwards if needed.
        enableRefresh = false;
        config.setLogFilter(logFilter);

        for (LogFilterItem item : config.getLogFilterList()) {
            item.setValue(logFilter);
        }
        enableRefresh = true;
    }

    public boolean isAlreadyRefreshed() {
        return isAlreadyRefreshed;
    }

    @Override
    public void activate() {
        if (isAlreadyRefreshed()) {
            refresh();
        }
    }

    @Override
    public void deactivate() {
    }
}
