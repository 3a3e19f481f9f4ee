/*
 * Shows the activity-log entries for a fixed list of log ids in a GXT live grid, which fetches
 * rows page by page as the user scrolls. The grid's loader asks the RPC proxy for data, and the
 * proxy hands each request to onLoad. onLoad turns the GXT paging request into a LogPagingConfig
 * and calls the loader service from the config. Loaded pages are written into the list store
 * through a load-result binding, and the grid shows them from that store. The first load is queued
 * when the grid is first attached. Columns come from the config's column list.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.resources.ThemeStyles;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.LiveGridView;
import com.sencha.gxt.widget.core.client.grid.LiveToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class ActivityLogPanelForActionTask extends VerticalLayoutContainer {
    private Grid<ActivityLog> logGrid;
    private ActivityLogConfigForActionTask config;
    private ColumnConfig<ActivityLog, String> messageColumnConfig;
    /**
     * Stored as the reference the caller passed and sent unchanged with every page request, so
     * every page is drawn from the same set of ids.
     */
    private List<Long> logIds;

    public ActivityLogPanelForActionTask(ActivityLogConfigForActionTask config, List<Long> logIds) {

        this.config = config;
        this.logIds = logIds;

        // Only vertical scrolling is automatic; the grid and tool bar below are laid out to the
        // container's full width.
        this.setScrollMode(ScrollSupport.ScrollMode.AUTOY);

        // Every loader request goes through this proxy to onLoad, which answers through the
        // callback the loader supplies.
        RpcProxy<PagingLoadConfig, PagingLoadResult<ActivityLog>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<ActivityLog>>() {
            @Override
            public void load(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<ActivityLog>> callback) {
                onLoad(loadConfig, callback);
            }
        };

        // Rows are keyed by the string form of their id, so two entries with the same id count as
        // the same store item.
        final ListStore<ActivityLog> store = new ListStore<ActivityLog>(new ModelKeyProvider<ActivityLog>() {
            public String getKey(ActivityLog item) {
                return String.valueOf(item.getId());
            }
        });
        final PagingLoader<PagingLoadConfig, PagingLoadResult<ActivityLog>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<ActivityLog>>(proxy);
        loader.setRemoteSort(true);
        // Each successful load result is written into the store, and that is the only way rows
        // reach the grid.
        loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, ActivityLog, PagingLoadResult<ActivityLog>>(store));

        final LiveGridView<ActivityLog> liveGridView = new LiveGridView<ActivityLog>();
        liveGridView.setForceFit(true);
        liveGridView.setStripeRows(true);
        liveGridView.setColumnLines(true);
        // Force-fit columns may grow without limit but shrink no lower than 100 pixels.
        liveGridView.setAutoExpandMax(Integer.MAX_VALUE);
        liveGridView.setAutoExpandMin(100);

        liveGridView.setEmptyText(ComponentActivityLog.CONSTANTS.emptyLogText());

        ColumnModel<ActivityLog> cm = createLogColumnModel();
        this.logGrid = new Grid<ActivityLog>(store, cm) {
            @Override
            protected void onAfterFirstAttach() {
                super.onAfterFirstAttach();
                // load the first page once the grid is attached
                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                    public void execute() {
                        // Offset 0 and a limit of the live view's cache size fetch the first
                        // screenful plus its buffer. Deferring the load lets the attach finish
                        // before the view's cache size is read.
                        loader.load(0, liveGridView.getCacheSize());
                    }
                });
            }
        };
        this.logGrid.setView(liveGridView);
        // The mask shows while a load runs; onLoad's failure path removes it explicitly.
        this.logGrid.setLoadMask(true);
        this.logGrid.setLoader(loader);
        this.logGrid.setColumnReordering(true);
        this.logGrid.setBorders(true);
        this.logGrid.ensureDebugId("af0676e2-64d5-44ae-ad5f-51e1787caa40");

        final ToolBar pagingBar = new ToolBar();
        pagingBar.ensureDebugId("f7594fb7-4136-49f7-a14e-a0a7cd21f406");
        // The live tool item follows the grid's scroll position in place of page buttons.
        pagingBar.add(new LiveToolItem(this.logGrid));
        pagingBar.addStyleName(ThemeStyles.get().style().borderTop());
        pagingBar.getElement().getStyle().setProperty("borderBottom", "none");
        // The grid takes full width and all the height left after the tool bar's fixed 25 pixels.
        this.add(this.logGrid, new VerticalLayoutData(1, 1));
        this.add(pagingBar, new VerticalLayoutData(1, 25));
    }

    /**
     * The failure path unmasks the grid and then reports the error to the loader. The success path
     * only forwards the result, so the loader binding fills the store.
     */
    private void onLoad(PagingLoadConfig pagingLoadConfig, final AsyncCallback<PagingLoadResult<ActivityLog>> callback) {
        config.getLoader().getLogListByLogIds(this.logIds, getLogPagingConfig(pagingLoadConfig), new BaseAsyncCallback<PagingLoadResult<ActivityLog>>() {
        	
        	@Override
        	public void onFailure(Throwable caught) {
        		super.onFailure(caught);
                logGrid.unmask();
                callback.onFailure(caught);
        	}

        	@Override
			public void onSuccess(PagingLoadResult<ActivityLog> result) {
				callback.onSuccess(result);
			}
        }
        );
    }

    /**
     * Only offset and limit are copied. For example, offset 200 and limit 50 give startIndex 200
     * and count 50. Sort fields from the GXT request are not carried over.
     */
    private LogPagingConfig getLogPagingConfig(PagingLoadConfig pagingLoadConfig) {
        LogPagingConfig logPagingConfig = new LogPagingConfig();
        logPagingConfig.setStartIndex(pagingLoadConfig.getOffset());
        logPagingConfig.setCount(pagingLoadConfig.getLimit());
        // Every request asks for descending order, whatever the grid's column headers show.
        logPagingConfig.setAsc(false);

        return logPagingConfig;
    }

    /**
     * Columns keep the order of config.getColumns(). The column whose id matches the Message
     * column is cast to a String column and also stored in messageColumnConfig.
     */
    protected ColumnModel<ActivityLog> createLogColumnModel() {

        List<ColumnConfig<ActivityLog, ?>> columnConfigList = new ArrayList<ColumnConfig<ActivityLog, ?>>();

        for (ActivityLogColumn column : config.getColumns()) {
            if (ActivityLogColumn.Message.getColumnId().equals(column.getColumnId())) {
                // The cast is unchecked, so that column's value provider must yield a String.
                this.messageColumnConfig = (ColumnConfig<ActivityLog, String>) column.createColumnConfig();
                columnConfigList.add(this.messageColumnConfig);
            } else {
                columnConfigList.add(column.createColumnConfig());
            }
        }
        return new ColumnModel<ActivityLog>(columnConfigList);
    }

}
