/*
 * Shows Instant VMs in a paged, sortable, multi-select grid and keeps it current. The grid's
 * loader calls an RPC proxy that turns each GXT paging request into an InstantVMPagingConfig and
 * asks InstantVMService for the VMs of the current gateway; the results are bound back into the
 * store. A shared timer held by TimerManager fires every 10 seconds while the view is attached and
 * asks InstantVMSubComponent to refresh. The loading flag and currentLoadConfig are shared between
 * the load path and that timer, so a refresh is skipped while a load is running and until a first
 * load has been made.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonCheckBoxSelectionModel;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.main.TimerManager;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMSortCol;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.NorthSouthContainer;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid widget that also serves its current selection as the context for commands such as its
 * context menu.
 */
public class InstantVMView extends Composite
    implements IContextProvider<List<InstantVM>>
{
    /**
     * GXT property access for the model: uuid is the store's key, and the other providers feed the
     * plain text columns.
     */
    public interface IVMProperties extends PropertyAccess<InstantVM>
    {
        ModelKeyProvider<InstantVM> uuid();

        ValueProvider<InstantVM, String> name();

        ValueProvider<InstantVM, String> vmLocation();

        ValueProvider<InstantVM, String> recoveryServer();

        ValueProvider<InstantVM, String> description();
    }

    /**
     * Static, so one generated accessor is shared by all instances and by other classes that read
     * it.
     */
    public static IVMProperties ivmProperties = GWT.create(IVMProperties.class);

    private InstantVMServiceAsync instantVMServ = GWT.create(InstantVMService.class);

    private ListStore<InstantVM> store;
    private PagingLoader<PagingLoadConfig, PagingLoadResult<InstantVM>> loader;

    protected static NodeUIConstants uiConstants = ComponentNode.getUIConsts();

    private InstantVMPagingToolBar pagingBar;

    /**
     * Last paging request sent to the server; it stays null until the first load, which keeps the
     * timer from refreshing an empty view.
     */
    private InstantVMPagingConfig currentLoadConfig;

    protected Grid<InstantVM> grid;

    /**
     * True from the moment an RPC request is sent until its callback returns, on either success or
     * failure.
     */
    private boolean loading;

    public InstantVMView()
    {
        NorthSouthContainer container = new NorthSouthContainer();

        store = new ListStore<InstantVM>(ivmProperties.uuid());

        loader = getLoader(store);
        List<ColumnConfig<InstantVM, ?>> configs = new ArrayList<ColumnConfig<InstantVM, ?>>();
        CheckBoxSelectionModel<InstantVM> selectionModel = new CommonCheckBoxSelectionModel<InstantVM>();

        // The status column is keyed by the id "status" and drawn by a cell that receives the
        // whole model, not a single property value.
        ColumnConfig<InstantVM, InstantVM> status = Gxt3Factory.createColumnConfig("status",
                InstantVMUtil.constants.status(), 50, InstantVMUtil.createIVMStatusCell());
        status.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);

        ColumnConfig<InstantVM, String> vmName = Gxt3Factory.createColumnConfig(ivmProperties.name(),
                InstantVMUtil.constants.vmName(), 150, true);
        ColumnConfig<InstantVM, String> vmRecoveryPoint = Gxt3Factory.createColumnConfig(
                InstantVMUtil.createIVMRecoveryPointProvider(),
        		InstantVMUtil.constants.vmSettingsRecoveryPoint(), 150, true);
        ColumnConfig<InstantVM, String> vmLocation = Gxt3Factory.createColumnConfig(ivmProperties.vmLocation(),
                InstantVMUtil.constants.vmLocation(), 200, true);
        ColumnConfig<InstantVM, String> recoveryServer = Gxt3Factory.createColumnConfig(ivmProperties.recoveryServer(),
                InstantVMUtil.constants.recoveryServer(), 150, true);
        ColumnConfig<InstantVM, String> description = Gxt3Factory.createColumnConfig(ivmProperties.description(),
                InstantVMUtil.constants.description(), 200, true);

        configs.add(selectionModel.getColumn());
        configs.add(status);
        configs.add(vmName);
        configs.add(vmRecoveryPoint);
        configs.add(vmLocation);
        configs.add(recoveryServer);
        configs.add(description);

        ColumnModel<InstantVM> cm = new ColumnModel<InstantVM>(configs);
        // Anonymous subclass that defers the first load until the grid is attached and forces its
        // own text into the load mask.
        this.grid = new Grid<InstantVM>(store, cm)
        {
            @Override
            protected void onAfterFirstAttach()
            {
                super.onAfterFirstAttach();
                // Deferring the load lets the attach and layout finish before the request and its
                // mask start.
                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand()
                {
                    public void execute()
                    {
                        InstantVMView.this.loader.load();
                    }
                });
            }

            @Override
            public void mask(String message)
            {
                mask = true;
                maskMessage = LibraryContext.getCurrent().getConstants().loading();
                getElement().mask(LibraryContext.getCurrent().getConstants().loading());
            }
        };
        grid.ensureDebugId("9d6efd2a-727b-4ef8-9f75-b88ba8189498");

        grid.setSelectionModel(selectionModel);
        grid.setLoadMask(true);

        grid.setLoader(loader);
        grid.getView().setStripeRows(true);
        grid.getView().setColumnLines(true);
        grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
        // The location column absorbs any spare width, never going below 100 pixels.
        grid.getView().setAutoExpandColumn(vmLocation);
        grid.getView().setAutoExpandMin(100);

        grid.getSelectionModel().setSelectionMode(Style.SelectionMode.MULTI);
        grid.setContextMenu(new InstantVMContextMenu(InstantVMView.this));

        container.setWidget(grid);
        // Installing the timer here replaces whatever timer TimerManager held before, so the
        // newest view owns it. It runs only once it is scheduled in onAttach and is cancelled in
        // onDetach.
        TimerManager.getInstance().setResourcesInstantVMViewTimer(new Timer()
        {
            @Override
            public void run()
            {
                // While a request is in flight the refresh is skipped, but the timer is
                // rescheduled so polling continues.
                if (loading)
                {
                    this.schedule(10000);
                    return;
                }

                if (currentLoadConfig != null)
                {
                    InstantVMSubComponent.getInstance().refreshData();
                }

                this.schedule(10000);
            }
        });

        // Page size of 50 rows, passed on to the loader as the request limit once the bar is
        // bound.
        pagingBar = new InstantVMPagingToolBar(50);
        pagingBar.ensureDebugId("083852d7-ca14-4912-86b9-9d41baf89d92");
        pagingBar.bind(loader);
        pagingBar.getElement().getStyle().setHeight(23, com.google.gwt.dom.client.Style.Unit.PX);

        // Clears the margins of every tool item that has MarginData layout data, so the bar fits
        // its fixed height of 23 pixels.
        int len = pagingBar.getWidgetCount();
        for (int i = 0; i < len; i++)
        {
            Widget widget = pagingBar.getWidget(i);
            if (null != widget.getLayoutData() && widget.getLayoutData() instanceof MarginData)
            {
                ((MarginData) widget.getLayoutData()).setMargins(null);
            }
        }

        pagingBar.setBorders(false);
        container.setSouthWidget(pagingBar);
        initWidget(container);

    }

    /**
     * Lets a container react to grid selection changes, as the detail panel does.
     */
    public void addSelectionChangedHandler(SelectionChangedEvent.SelectionChangedHandler<InstantVM> handler)
    {
        grid.getSelectionModel().addSelectionChangedHandler(handler);
    }

    /**
     * Builds a loader that sorts on the server. Each load request is handed to onLoadPagingResult,
     * and the result replaces the contents of the store.
     */
    private PagingLoader<PagingLoadConfig, PagingLoadResult<InstantVM>> getLoader(ListStore<InstantVM> store)
    {
        RpcProxy<PagingLoadConfig, PagingLoadResult<InstantVM>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<InstantVM>>()
        {

            @Override
            public void load(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<InstantVM>> callback)
            {
                onLoadPagingResult(loadConfig, callback);
            }

        };

        PagingLoader<PagingLoadConfig, PagingLoadResult<InstantVM>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<InstantVM>>(
                proxy);
        loader.setRemoteSort(true);

        loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, InstantVM, PagingLoadResult<InstantVM>>(
                store));
        return loader;
    }

    @Override
    protected void onAttach()
    {
        // The refresh timer only runs while the view is in the page: it is scheduled on attach and
        // cancelled on detach.
        startRefreshTimer();
        super.onAttach();
    }

    @Override
    protected void onDetach()
    {
        removeRefreshTimer();
        super.onDetach();
    }

    public void startRefreshTimer()
    {
        TimerManager.getInstance().getResourcesInstantVMViewTimer().schedule(10000);
    }

    /**
     * Turns off both load masks around the paging bar's refresh, so a background refresh does not
     * cover the grid with the loading mask. Both masks are turned back on afterwards.
     */
    public void refreshGrid()
    {
        grid.setLoadMask(false);
        pagingBar.setLoadMask(false);
        pagingBar.refresh();
        pagingBar.setLoadMask(true);
        grid.setLoadMask(true);
    }

    public void removeRefreshTimer()
    {
        TimerManager.getInstance().getResourcesInstantVMViewTimer().cancel();
    }

    /**
     * Sets loading before the call and clears it in both callback paths, so the timer is never
     * blocked for good by a failed request. The filter limits results to the gateway held by the
     * current LibraryContext.
     */
    protected void onLoadPagingResult(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<InstantVM>> callback)
    {

        loading = true;
        this.currentLoadConfig = getInstantVMPagingConfig(loadConfig);
        final InstantVMFilter filter = new InstantVMFilter();
        filter.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId());
        instantVMServ.getInstantVMs(filter,
                this.currentLoadConfig,
                new BaseAsyncCallback<PagingLoadResult<InstantVM>>()
                {

                    @Override
                    public void onFailure(Throwable caught)
                    {
                        // The base callback's failure handling runs first; the loader is then told
                        // of the failure so it can end its load.
                        super.onFailure(caught);
                        loading = false;
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(PagingLoadResult<InstantVM> result)
                    {
                        loading = false;
                        callback.onSuccess(result);
                    }

                });
    }

    /**
     * Turns a GXT paging request into the service's own paging type. A negative offset is clamped
     * to 0, so offset -50 with limit 50 becomes start 0, count 50.
     */
    private InstantVMPagingConfig getInstantVMPagingConfig(PagingLoadConfig loadConfig)
    {
        InstantVMPagingConfig config = new InstantVMPagingConfig();
        config.setStartIndex(loadConfig.getOffset() < 0 ? 0 : loadConfig.getOffset());
        config.setCount(loadConfig.getLimit());

        // Only the first sort entry is used. With no sort entry, ordering is ascending by name.
        SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig.getSortInfo().get(0);
        config.setOrderType(sortInfo != null && sortInfo.getSortDir() == SortDir.DESC ? EdgeSortOrder.DESC
                : EdgeSortOrder.ASC);
        String sortColumnId = sortInfo == null ? null : sortInfo.getSortField();
        // The sort field is compared against the column names listed here, and the final else also
        // orders by name.
        if (sortColumnId == null || sortColumnId == "name")
        {
            config.setOrderCol(InstantVMSortCol.name);
        }
        else if (sortColumnId == "recoveryPoint")
        {
            config.setOrderCol(InstantVMSortCol.recoveryPoint);
        }
        else if (sortColumnId == "vmLocation")
        {
            config.setOrderCol(InstantVMSortCol.vmLocation);
        }
        else if (sortColumnId == "recoveryServer")
        {
            config.setOrderCol(InstantVMSortCol.recoveryServer);
        }
        else if (sortColumnId == "description")
        {
            config.setOrderCol(InstantVMSortCol.description);
        }
        else
        {
            config.setOrderCol(InstantVMSortCol.name);
        }
        return config;
    }

    /**
     * Returns the rows selected in the grid; this is the list that commands and the detail
     * container act on.
     */
    @Override
    public List<InstantVM> getContext()
    {
        return grid.getSelectionModel().getSelectedItems();
    }

    /**
     * Applies a pushed status change to the row already in the store, without reloading.
     */
    public void update(InstantVM vm)
    {
        List<InstantVM> storeList = this.store.getAll();
        // Does nothing for a null VM or an empty store, so updates that arrive before the first
        // load are dropped.
        if (vm == null || storeList == null || storeList.isEmpty())
            return;

        for (InstantVM item : storeList)
        {
            // Matches on uuid, ignoring case, and copies only the status. store.update redraws
            // that row, and the loop stops at the first match.
            if (item.getUuid().equalsIgnoreCase(vm.getUuid()))
            {
                item.setStatus(vm.getStatus());
                this.store.update(item);
                break;
            }
        }
    }
}
