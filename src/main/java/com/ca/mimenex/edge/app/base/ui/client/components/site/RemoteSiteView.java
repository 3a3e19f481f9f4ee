/*
 * Shows remote sites in a paged, live-scrolling, multi-select grid backed by the site service, and
 * keeps the rows current with a self-rescheduling timer. The RpcProxy built in the constructor
 * saves each load config and sends every load through onLoadPagingResult. That method builds a
 * fixed filter, converts the config with getSitePagingConfig and calls pageQuerySites. A selection
 * handler remembers the selected rows, and a load handler reselects rows with matching ids after
 * each reload. The timer held by TimerManager runs refreshAllStatus, which repeats the last query,
 * merges the results into the store by id and schedules the next run; onAttach starts the timer
 * and onDetach cancels it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.SiteInfoProperties;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.SiteManager;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column.SiteConsoleUrlCell;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column.SiteGatewayHostNameCell;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column.SiteGatewayVersionCell;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column.SiteHeartbeatIntervalCell;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column.SiteLastContactTimeCell;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column.SiteNameCell;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column.SiteStatusCell;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column.SiteUpgradeStatusCell;
import com.ca.mimenex.edge.app.base.ui.client.main.TimerManager;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SitePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteSortCol;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.LoadEvent;
import com.sencha.gxt.data.shared.loader.LoadHandler;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.NorthSouthContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.LiveToolItem;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the context provider for its own context menu: getContext returns the current grid
 * selection, so menu commands act on the selected sites.
 */
public class RemoteSiteView extends Composite implements IContextProvider<List<SiteInfo>>
{
    private ListStore<SiteInfo> store;
    /**
     * Last non-empty selection reported by the grid, or null when nothing is selected; the load
     * handler reads it to restore the selection after a reload.
     */
    private List<SiteInfo> selectedBeans;
    private Grid<SiteInfo> grid;
    private LiveToolItem toolItem;
    
    /**
     * Static, so every instance shares one service proxy and one properties accessor.
     */
    private static final SiteServiceAsync service = GWT.create(SiteService.class);
    private static final SiteInfoProperties props = GWT.create(SiteInfoProperties.class);
    private NodeUIConstants uiConstants = ComponentNode.getUIConsts();
    private PagingLoader<PagingLoadConfig, PagingLoadResult<SiteInfo>> gridLoader;

    /** The refresh interval. */
    public static final int REFRESH_INTERVAL = 10000;

    /**
     * Config of the most recent grid load, saved by the proxy; refreshAllStatus reuses it so timer
     * refreshes ask for the same offset, size and sort the grid last loaded. It is null until the
     * first load runs.
     */
    private PagingLoadConfig pageLoadConfig ;
    
    public RemoteSiteView()
    {
        NorthSouthContainer container = new NorthSouthContainer();
        // Masks the view for the whole request; on failure it unmasks and hands the error to
        // BaseAsyncCallback's own handling, and the loader's callback is only called on success.
        RpcProxy<PagingLoadConfig, PagingLoadResult<SiteInfo>> rpcProxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<SiteInfo>>()
                {
                    @Override
                    public void load(final PagingLoadConfig loadConfig,
                            final AsyncCallback<PagingLoadResult<SiteInfo>> callback)
                    {
                        // Saved before the request goes out, so later refreshes follow the latest
                        // page and sort even if this load fails.
                        pageLoadConfig = loadConfig;
                        mask(LibraryContext.getCurrent().getConstants().loading());
                        onLoadPagingResult(loadConfig, new BaseAsyncCallback<PagingLoadResult<SiteInfo>>() {
                            @Override
                            public void onFailure(Throwable caught) {
                                unmask();
                                super.onFailure(caught);
                            }

                            @Override
                            public void onSuccess(PagingLoadResult<SiteInfo> result) {
                                unmask();
                                callback.onSuccess(result);
                            }
                        });
                    }
                };

        gridLoader = new PagingLoader<PagingLoadConfig, PagingLoadResult<SiteInfo>>(rpcProxy);

        // With remote sort, a column sort starts a new server load carrying the sort info instead
        // of reordering the store locally; getSitePagingConfig translates that info.
        gridLoader.setRemoteSort(true);
        // Keyed by the site id, which is what lets refreshAllStatus add new rows and update
        // existing ones in place.
        store = new ListStore<SiteInfo>(props.id());

        // site upgrade status
        ColumnConfig<SiteInfo, SiteInfo> upgradStatusColumn = Gxt3Factory.createColumnConfig(new IdentityValueProvider<SiteInfo>(), "", 30, false);
        upgradStatusColumn.setCell(new SiteUpgradeStatusCell());
        upgradStatusColumn.setHideable(false);
        upgradStatusColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        upgradStatusColumn.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        
        // site status
        ColumnConfig<SiteInfo, SiteInfo> statusColumn = Gxt3Factory.createColumnConfig("status", "", 30, new SiteStatusCell(), false);
        // identity name
        ColumnConfig<SiteInfo, SiteInfo> nameColumn = Gxt3Factory.createColumnConfig("name", uiConstants.siteName(), 150, new SiteNameCell(), true);
        // identity console url
        ColumnConfig<SiteInfo, SiteInfo> consoleURLColumn = Gxt3Factory.createColumnConfig("consoleURL", uiConstants.externalConsoleURL(), 150, new SiteConsoleUrlCell(), false);        
        // Starts hidden; it is still listed in configs.
        consoleURLColumn.setHidden(true);
        // site email
        ColumnConfig<SiteInfo, String> emailColumn = Gxt3Factory.createColumnConfig(props.email(), uiConstants.siteEmail(), 150, true);
        // identity gateway host name
        ColumnConfig<SiteInfo, SiteInfo> gatewayHostNameColumn = Gxt3Factory.createColumnConfig("gatewayHostName", uiConstants.siteGatewayHostName(), 100, new SiteGatewayHostNameCell(), true);
        // identity gateway version
        ColumnConfig<SiteInfo, SiteInfo> gatewayVersionColumn = Gxt3Factory.createColumnConfig("gatewayVersion", uiConstants.siteGatewayVersion(), 100, new SiteGatewayVersionCell(), true);
        // identity last contact time
        ColumnConfig<SiteInfo, SiteInfo> lastContactTimeColumn = Gxt3Factory.createColumnConfig("lastContactTime", uiConstants.siteLastContactTime(), 150, new SiteLastContactTimeCell(), true);
        // identity heart beat interval
        ColumnConfig<SiteInfo, SiteInfo> heartbeatIntervalColumn = Gxt3Factory.createColumnConfig("heartbeatInterval", uiConstants.siteHeartbeatInterval(), 100, new SiteHeartbeatIntervalCell(), true);

        statusColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        
        // The order of the adds below is the order of the columns on screen.
        List<ColumnConfig<SiteInfo, ?>> configs = new ArrayList<ColumnConfig<SiteInfo, ?>>();
        
        statusColumn.setHideable(false);
        configs.add(upgradStatusColumn);
        configs.add(statusColumn);
        configs.add(nameColumn);
        configs.add(consoleURLColumn);
        configs.add(emailColumn);
        configs.add(gatewayHostNameColumn);
        configs.add(gatewayVersionColumn);
        configs.add(lastContactTimeColumn);
        configs.add(heartbeatIntervalColumn);

        grid = Gxt3Factory.createMultiSelectGrid(store, configs);
        grid.ensureDebugId("8542189f-f37d-4343-b8a1-ef52cab22e98");
        // Reassigned with the grid returned for the live view wired to gridLoader, so every later
        // setup call goes to that returned instance.
        grid = Gxt3Factory.setLiveGridView(grid, gridLoader);
        grid.getView().setAutoExpandMin(150);
        grid.getView().setEmptyText(uiConstants.siteNoData());
        grid.getView().setForceFit(true);
        // The menu gets this view as its context provider, so it reads the selection through
        // getContext.
        grid.setContextMenu(new SiteContextMenu(this));
        // Copies each load result into the store.
        gridLoader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, SiteInfo, PagingLoadResult<SiteInfo>>(store));        
        
        gridLoader.addLoadHandler( new LoadHandler<PagingLoadConfig, PagingLoadResult<SiteInfo>>()
                {
                    
                    public void onLoad(LoadEvent<PagingLoadConfig, PagingLoadResult<SiteInfo>> event)
                    {
                        
                        // Nothing was selected before this load, so there is nothing to restore.
                        if (selectedBeans == null)
                        {
                            return;
                        }
                        final List<SiteInfo> selList = new ArrayList<SiteInfo>();
                        // Each loaded site is checked against each remembered one; with 2
                        // remembered and 50 loaded that is 100 id checks, and matches are
                        // collected in load order.
                        for(SiteInfo site : event.getLoadResult().getData())
                        {
                            for(SiteInfo siteSel : selectedBeans)
                            {
                                // Ids are compared by value with equals, as in refreshAllStatus.
                                if (siteSel.getId().equals(site.getId()))
                                {
                                    selList.add(site);
                                }
                            }
                        }
                        if (selList.size() > 0)
                        {
                            // Adds a command for execution at a later time.
                            Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                              // This  will be executed when other already scheduled 
                              // commands are done executing.
                              public void execute() {
                                // Passing false replaces the current selection with selList
                                // instead of adding to it; the resulting selection event then
                                // stores selList in selectedBeans.
                                grid.getSelectionModel().select(selList, false);
                              }
                            });
      
                        }
                        
                    }
                }
                );
        // Stores null for an empty selection, so the load handler's null check covers both cases.
        SelectionChangedEvent.SelectionChangedHandler<SiteInfo> handler = new SelectionChangedEvent.SelectionChangedHandler<SiteInfo>()
                {
                    public void onSelectionChanged(SelectionChangedEvent<SiteInfo> event)
                    {
                        if (event.getSelection() == null || event.getSelection().size() == 0)
                        {
                            selectedBeans = null;
                        }
                        else
                        {
                            selectedBeans = event.getSelection();
                        }
                    }
                }
        ;
        grid.getSelectionModel().addSelectionChangedHandler(handler);

        ToolBar toolBar = Gxt3Factory.createTStyleToolBar();
        toolItem = new LiveToolItem(grid);
        toolBar.add(toolItem);

        container.setWidget(grid);
        container.setSouthWidget(toolBar);

        initWidget(container);
        
        // Registers the single site view timer with TimerManager; each run calls refreshAllStatus,
        // which schedules the next run, so polling is a chain of one-shot schedules rather than a
        // repeating timer.
        TimerManager.getInstance().setResourcesSiteViewTimer(new Timer() {
            public void run() {
                refreshAllStatus(REFRESH_INTERVAL);
            }
        }); 
    }
    
    @Override
    protected void onAttach()
    {
        super.onAttach();
        // Polling starts only once the view is on screen.
        startStatusTimer();
    }

    @Override
    protected void onDetach()
    {
        // Cancelled before the detach so no refresh runs while the view is off screen.
        removeStatusTimer();

        super.onDetach();
    }
    
    public void startStatusTimer()
    {
        // One-shot run after REFRESH_INTERVAL, 10000 ms; a GWT Timer that is scheduled again
        // restarts its countdown, so repeated calls do not stack runs.
        TimerManager.getInstance().getResourcesSiteViewTimer().schedule(REFRESH_INTERVAL);
    }

    public void removeStatusTimer()
    {
        // Guarded so detaching works even when TimerManager holds no timer.
        if (TimerManager.getInstance().getResourcesSiteViewTimer() != null)
        {
            TimerManager.getInstance().getResourcesSiteViewTimer().cancel();
        }
    }
    
    /**
     * Repeats the query for pageLoadConfig directly, without the loader: there is no mask, the
     * store contents are not replaced and no reselect runs, so rows are merged in place and the
     * current selection stays. timerScheduleMillis is the delay before the next run.
     */
    private void refreshAllStatus(final int timerScheduleMillis) {
        this.onLoadPagingResult(pageLoadConfig, new AsyncCallback<PagingLoadResult<SiteInfo>>() {

            @Override
            public void onFailure(Throwable caught) {
                // Rescheduled on failure too, so polling continues after a failed request.
                TimerManager.getInstance().getResourcesSiteViewTimer().schedule(timerScheduleMillis);
            }

            @Override
            public void onSuccess(PagingLoadResult<SiteInfo> result) 
            {
                
                // Scheduled before the merge, so the next run is already set even if processing
                // this result throws.
                TimerManager.getInstance().getResourcesSiteViewTimer().schedule(timerScheduleMillis);
                // A null or empty result leaves the grid as it is; rows the server no longer
                // returns stay in the store on any result.
                if ((result == null) || result.getData().isEmpty())
                {
                    return;
                }
                
                // Linear scan of the store for each returned site, matching on id.
                for (SiteInfo newSite : result.getData()) 
                {
                    boolean findFlg = false;
                    SiteInfo oldSite = null;
                    for (SiteInfo site : grid.getStore().getAll()) 
                    {
                        if (site.getId().equals(newSite.getId())) 
                        {
                            findFlg = true;
                            oldSite = site;
                            break;
                        }
                    }

                    if (!findFlg) 
                    {
                        // A site not yet in the store is added as a new row.
                        grid.getStore().add(newSite);
                    } 
                    else 
                    {
                        // Copies the new values onto the existing object so the store keeps the
                        // same instance, and with it the selection, then update redraws that row.
                        SiteInfo.updateSite(oldSite, newSite);
                        grid.getStore().update(oldSite);
                        
                        // Only selected sites fire a change event; RemoteSiteViewContainer handles
                        // it by refreshing its summary tab.
                        if(grid.getSelectionModel().isSelected(oldSite))
                        {
                            SiteManager.getInstance().fireSiteChangeEvent(oldSite);
                        }
                    }
                }
            }
        });
    }

    protected void onLoadPagingResult(PagingLoadConfig loadConfig,
            AsyncCallback<PagingLoadResult<SiteInfo>> callback)
    {
        // Fixed filter, so only paging and sorting come from loadConfig.
        SiteFilter filter = new SiteFilter();
        filter.setNamePattern("*");
        filter.setIsGatewayValid(0);  
        SitePagingConfig sitePagingConfig = getSitePagingConfig(loadConfig);
        service.pageQuerySites(filter, sitePagingConfig, callback);
    }

    protected static SitePagingConfig getSitePagingConfig(PagingLoadConfig loadConfig)
    {
        SitePagingConfig config = new SitePagingConfig();
        // A negative offset is sent as 0, e.g. offset -5 gives start index 0; the limit is passed
        // as it is.
        config.setStartIndex(loadConfig.getOffset() < 0 ? 0 : loadConfig.getOffset());
        config.setPageSize(loadConfig.getLimit());

        // Only the first sort entry is used; with none, the order is ASC on siteName.
        SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig.getSortInfo().get(0);
        config.setSortOrder(sortInfo != null && sortInfo.getSortDir() == SortDir.DESC ? EdgeSortOrder.DESC : EdgeSortOrder.ASC);

        String sortColumnId = sortInfo == null ? null : sortInfo.getSortField();
        // Maps the sort field to a SiteSortCol and falls back to siteName for any field not
        // listed, such as gatewayHostName; for example, a DESC sort on "email" gives column email
        // with order DESC.
        if (sortColumnId == null || sortColumnId == "name")
        {
            config.setSortColumn(SiteSortCol.siteName);
        }
        else if (sortColumnId == "id")
        {
            config.setSortColumn(SiteSortCol.siteId);
        }  
        else if (sortColumnId == "description")
        {
            config.setSortColumn(SiteSortCol.description);
        }
        else if (sortColumnId == "address")
        {
            config.setSortColumn(SiteSortCol.address);
        }
        else if (sortColumnId == "email")
        {
            config.setSortColumn(SiteSortCol.email);
        }
        else if (sortColumnId == "lastContactTime")
        {
            config.setSortColumn(SiteSortCol.lastContactTime);
        }
        else
        {
            config.setSortColumn(SiteSortCol.siteName);
        }
        
        return config;
    }

    public void addSelectionChangedHandler(SelectionChangedEvent.SelectionChangedHandler<SiteInfo> handler)
    {
        grid.getSelectionModel().addSelectionChangedHandler(handler);
    }

    public void refreshGrid()
    {

        // Reloads with the loader's current config, which goes through the proxy, so it masks,
        // replaces the store and restores the selection.
        grid.getLoader().load();
    }
    
    @Override
    public List<SiteInfo> getContext()
    {
        // Returns the grid's live selection, not selectedBeans.
        return grid.getSelectionModel().getSelectedItems();
    }
    
}
