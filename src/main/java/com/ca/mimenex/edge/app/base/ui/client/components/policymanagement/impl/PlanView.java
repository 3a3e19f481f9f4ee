/*
 * Shows plans in a paged, sortable, multi-select grid and keeps the rows in step with the plan
 * service. The grid's paging loader calls an RpcProxy that turns the GXT load config into the
 * shared PlolicyPagingConfig (getConfig), asks planService for a page, and then merges the page
 * into the store (refreshPlans). refresh() later re-sends that same stored config without going
 * through the loader. refresh() runs on plan-change events and on a shared repeating timer that
 * starts when the plan group selection changes. Gateway changes reload the page through the paging
 * bar, selection changes are forwarded to PlanManager, and a static field holds the last view
 * built.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.PreferenceManager;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.main.TimerManager;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlolicyPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicySortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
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
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.GridSelectionModel;
import com.sencha.gxt.widget.core.client.grid.HeaderGroupConfig;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with PlanManager in the constructor, so group-selection and plan-refresh events
 * reach this view from then on.
 */
public class PlanView extends NorthSouthContainer
        implements PlanGroupSelectionChangedEventHandler, PlanRefreshEventHandler
{
    /**
     * Filled by both the loader binding and refreshPlans; rows are keyed by policy id, so update
     * and remove match rows by that id.
     */
    private ListStore<PolicyInfo> store;
    private Grid<PolicyInfo> grid;
    private PagingLoader<PagingLoadConfig, PagingLoadResult<PolicyInfo>> loader;

    private PolicyManagementServiceAsync planService = GWT.create(PolicyManagementService.class);
    private UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

    /**
     * Holds either null or a non-empty selection, because the selection handler turns an empty
     * selection into null.
     */
    private List<PolicyInfo> selectedBeans;

    /**
     * Set to this by every constructor call, so it points at the most recently built view;
     * getInstance only builds a view when it is still null.
     */
    private static PlanView instance;

    private PagingToolBar pagingBar;

    /**
     * Stays null until the first proxy load, and is then changed in place by getConfig and re-sent
     * by refresh.
     */
    private PlolicyPagingConfig config;

    private static final PolicyInfoProperties props = GWT.create(PolicyInfoProperties.class);
    public PlanView()
    {
        this.store = new ListStore<PolicyInfo>(props.policyId());
        RpcProxy<PagingLoadConfig, PagingLoadResult<PolicyInfo>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<PolicyInfo>>() {

            @Override
            public void load(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<PolicyInfo>> callback)
            {
                // Must run before the service call, because it fills the config field that the
                // call sends.
                getConfig(loadConfig);

                NodeManager.getInstance().mask(LibraryContext.getCurrent().getConstants().loading());
                planService.getPlanListByPaging(config, new BaseAsyncCallback<PagingLoadResult<PolicyInfo>>() {

                    @Override
                    public void onSuccess(PagingLoadResult<PolicyInfo> result)
                    {
                        NodeManager.getInstance().unmask();
                        // The loader gets the page first and its store binding fills the store;
                        // refreshPlans then merges the same result into the store and may ask for
                        // a node group refresh.
                        callback.onSuccess(result);
                        refreshPlans(result);
                    }

                    @Override 
                    public void onFailure(Throwable caught)
                    {
                        NodeManager.getInstance().unmask(); 
                        callback.onFailure(caught);  
                        // Both the loader and the unmask are handled first, and then
                        // BaseAsyncCallback's own failure handling runs.
                        super.onFailure(caught);
                    }
                });
            }

        };

        this.loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<PolicyInfo>>(proxy);
        // With remote sort on, grid sorting is passed to the proxy as sort info instead of being
        // done locally; getConfig reads only its direction.
        this.loader.setRemoteSort(true);
        this.loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, PolicyInfo, PagingLoadResult<PolicyInfo>>(store));

        // The identity provider hands the whole PolicyInfo to PlanEnableStatusCell instead of a
        // single field.
        ColumnConfig<PolicyInfo, PolicyInfo> enabledColumn = Gxt3Factory.createColumnConfig(new IdentityValueProvider<PolicyInfo>(), "", 40,
                false);
        enabledColumn.setCell(new PlanEnableStatusCell());
        enabledColumn.setHideable(false);
        enabledColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        enabledColumn.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

        ColumnConfig<PolicyInfo, PolicyInfo> nameColumn = Gxt3Factory.createColumnConfig("planName",
                uiConstants.planName(), 200, new PlanNameCell(), true);

        ColumnConfig<PolicyInfo, Integer> protectedNodeCountColumn = Gxt3Factory.createColumnConfig(props.protectedNodeCount(),
                uiConstants.total(), 60, false);

        ColumnConfig<PolicyInfo, Integer> succNodeCountColumn = Gxt3Factory.createColumnConfig(props.sucNodeCount(),
                "", 50, false);
        // Uses an image instead of text as the header for the success count; the warning and error
        // columns below do the same.
        succNodeCountColumn.setWidget(new Image(ComponentNode.getImagebundles().VMStatusOK()), SafeHtmlUtils.fromString(""));
        succNodeCountColumn.setHideable(false);

        ColumnConfig<PolicyInfo, Integer> waringNodeCountColumn = Gxt3Factory.createColumnConfig(props.warningNodeCount(),
                "", 50, false);
        waringNodeCountColumn.setWidget(new Image(ComponentNode.getImagebundles().VMStatusWarning()), SafeHtmlUtils.fromString(""));
        waringNodeCountColumn.setHideable(false);

        ColumnConfig<PolicyInfo, Integer> errNodeCountColumn = Gxt3Factory.createColumnConfig(props.errNodeCount(),
                "", 50, false);
        errNodeCountColumn.setWidget(new Image(ComponentNode.getImagebundles().VMStatusError()), SafeHtmlUtils.fromString(""));
        errNodeCountColumn.setHideable(false);


        // The value is the whole row, so PlanStatusCell can read any field.
        ColumnConfig<PolicyInfo, PolicyInfo> statusColumn = Gxt3Factory.createColumnConfig(new IdentityValueProvider<PolicyInfo>("planStatus"), uiConstants.planStatus(), 400, false);

        statusColumn.setCell(new PlanStatusCell());

        ColumnConfig<PolicyInfo, Integer> activeJobCountColumn = Gxt3Factory.createColumnConfig(props.activeJobCount(),
                uiConstants.planActiveJobCount(), 150, false);

        ColumnConfig<PolicyInfo, PolicyInfo> siteColumn = Gxt3Factory.createColumnConfig(new IdentityValueProvider<PolicyInfo>("siteName"), uiConstants.siteName(), 120, false);
        siteColumn.setHidden(true);
        // Renders nothing for an empty site name; otherwise it shows a label whose tooltip repeats
        // the name, so a cut-off name can still be read.
        siteColumn.setCell(new WidgetCell<PolicyInfo>() {

            @Override
            protected Object render(com.google.gwt.cell.client.Cell.Context context, PolicyInfo value)
            {
                String nodeSiteName = value.getSiteName();
                if (Util.isEmptyString(nodeSiteName))
                    return "";

                Label l = Gxt3Factory.createTextWithNoPadding(nodeSiteName);
                l.setTitle(nodeSiteName);

                return l;
            }
        });


        // addHeaderGroup below refers to columns by their index in this list: it starts at index
        // 3, the success-count column, and spans four columns, so inserting or reordering entries
        // changes which headers are grouped.
        List<ColumnConfig<PolicyInfo, ?>> configs = new ArrayList<ColumnConfig<PolicyInfo, ?>>();
        configs.add(enabledColumn);
        configs.add(nameColumn);
        configs.add(protectedNodeCountColumn);
        configs.add(succNodeCountColumn);
        configs.add(waringNodeCountColumn);
        configs.add(errNodeCountColumn);
        configs.add(statusColumn);
        configs.add(activeJobCountColumn);
        configs.add(siteColumn);
        

        this.grid = Gxt3Factory.createMultiSelectGrid(this.store, configs);
        this.grid.ensureDebugId("b61dbe9b-ec93-4a2c-95e8-b946dbc0f13a");

        this.grid.getColumnModel().addHeaderGroup(0, 3, new HeaderGroupConfig(uiConstants.planNodesProtected(), 1, 4));
        // Hands the column model to PreferenceManager under the policy-management plan-list keys.
        PreferenceManager.getInstance().loadAndMonitor(PreferenceManager.Component.PolicyManagement, PreferenceManager.Module.PlanList, this.grid.getColumnModel());
        this.grid.setLoadMask(true);
        this.grid.setLoader(this.loader);

        this.grid.getView().setStripeRows(true);
        this.grid.getView().setColumnLines(true);
        this.grid.setId("planviewID");
        // The status column takes up any spare width, but never less than 400 pixels.
        this.grid.getView().setAutoExpandColumn(statusColumn);
        this.grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
        this.grid.getView().setAutoExpandMin(400);
        this.grid.getView().setEmptyText(uiConstants.planViewNoPlansInSelectedGroup());
        this.grid.getSelectionModel().setSelectionMode(Style.SelectionMode.MULTI);
        // An empty selection becomes null, and either way the change is passed on through
        // fireSelectionChange.
        this.grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<PolicyInfo>() {

            @Override
            public void onSelectionChanged(SelectionChangedEvent<PolicyInfo> event)
            {
                if (event.getSelection() == null || event.getSelection().size() == 0)
                    selectedBeans = null;
                else
                    selectedBeans = event.getSelection();

                fireSelectionChange();
            }
        });

        this.grid.setContextMenu(getMenu());
        this.setWidget(this.grid);

        this.pagingBar = Gxt3Factory.createTStylePagingToolBar(50);
        this.pagingBar.ensureDebugId("70495052-247e-4ca0-9c2c-25a6e12f88f4");
        // Binding makes the bar's page buttons and refresh drive the loader, and so the proxy.
        this.pagingBar.bind(loader);
        this.setSouthWidget(this.pagingBar);

        PlanManager.getInstance().registerEventHandler(this);
        // Lets getInstance return this view instead of building another.
        instance = this;

        // A refresh reloads the current page through the loader, and getConfig then reads the
        // gateway id again from LibraryContext, so the list follows the new gateway.
        GatewayChangedEventHandler gatewayHandler = new GatewayChangedEventHandler() {

            @Override
            public void onGatewayChanged(GatewayChangedEvent event)
            {
                pagingBar.refresh();
            }
        };

        NodeManager.getInstance().registerEventHandler(gatewayHandler);
    }

    public GridSelectionModel<PolicyInfo> getSelectionModel()
    {
        return this.grid.getSelectionModel();
    }

    private Menu getMenu()
    {
        return PlanUtils.createPlanMenu(this);
    }

    /**
     * On the first load it builds the config: a negative offset becomes 0, the page size comes
     * from the limit, and the list sorts ascending by plan name. On later loads only the offset,
     * direction and gateway change, so the page size and sort column stay as first set.
     */
    private void getConfig(PagingLoadConfig loadConfig)
    {
        // first load
        if (config == null)
        {
            config = new PlolicyPagingConfig();
            config.setStartpos(loadConfig.getOffset() < 0 ? 0 : loadConfig.getOffset());
            config.setPagesize(loadConfig.getLimit());
            config.setOrderType(EdgeSortOrder.ASC);
            config.setOrderCol(PolicySortCol.planName);
            config.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId());
        }
        else
        {
            config.setStartpos(loadConfig.getOffset());
            // Only the first sort entry counts; no sort info, or any direction other than DESC,
            // gives ASC. For example, a descending header sort sends DESC, and clearing the sort
            // sends ASC.
            SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig
                    .getSortInfo().get(0);
            config.setOrderType(sortInfo == null || sortInfo.getSortDir() != SortDir.DESC ? EdgeSortOrder.ASC : EdgeSortOrder.DESC);
            config.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId());
        }
    }

    /**
     * Merges a page into the store by policy id. For example, if the store holds ids {1,2,3} and
     * the result has {2,3,4}, rows 2 and 3 are updated, 4 is added, and 1 is removed, which sets
     * needRefreshNodeGroup. A node group refresh is also asked for when a conversion plan reaches
     * DeploySuccess, ModifySucess or DeployRpsPolicyFailed from a different status.
     */
    private void refreshPlans(PagingLoadResult<PolicyInfo> result)
    {
        boolean needRefreshNodeGroup = false;
        // A copy of the rows, so the store can be added to, updated and removed from while these
        // old rows are looped over.
        List<PolicyInfo> oldList = new ArrayList<PolicyInfo>();
        oldList.addAll(store.getAll());
        Map<Integer, PolicyInfo> map = new HashMap<Integer, PolicyInfo>();
        
        for (PolicyInfo policy : result.getData())
        {
            boolean updated = false;
            if ( oldList != null && oldList.size() != 0)
            {
                for (PolicyInfo oldPolicy : oldList)
                {
                    if (policy.getPolicyId() == oldPolicy.getPolicyId())
                    {
                        PlanStatus newStatus = policy.getPolicyStatus();
                        // if the plan status changed to a finished deploy or modify state,
                        // refresh node group
                        if (!needRefreshNodeGroup
                                && (newStatus == PlanStatus.DeploySuccess || newStatus == PlanStatus.ModifySucess || newStatus == PlanStatus.DeployRpsPolicyFailed) )
                        {
                            PlanStatus oldStatus = oldPolicy.getPolicyStatus();
                            // Checks the content flag against the LocalConversion and
                            // RemoteConversion bits; without them a status change does not ask for
                            // a node group refresh.
                            boolean hasVsbTask = Utils.hasBit(policy.getContentflag(), new IBit[]{PlanTaskType.LocalConversion, PlanTaskType.RemoteConversion});
                            // only need convertion plan
                            if (hasVsbTask && oldStatus != newStatus)
                                needRefreshNodeGroup = true;
                        }
                        // Records each id found in both lists; the removal pass below treats any
                        // old row whose id is missing here as deleted.
                        map.put(policy.getPolicyId(), oldPolicy);
                        store.update(policy);
                        updated = true;
                    }
                }
            }
            
            if (!updated)
                store.add(policy);
        }
        
        // if there are some deleted policy
        // we need refresh node group
        if (oldList != null && oldList.size() != 0)
        {
            for (PolicyInfo oldPolicy : oldList)
            {
                if (!map.keySet().contains(oldPolicy.getPolicyId()))
                {
                    store.remove(oldPolicy);
                    needRefreshNodeGroup = true;
                }
            }
        }

        // Commits the changes so that the records hold the merged values.
        this.store.commitChanges();
        
        if (needRefreshNodeGroup)
            NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
    }

    @Override
    public void onGroupSelectionChanged(PlanGroupSelectionChangedEvent event)
    {
        // Each change of group selection makes the shared timer refresh the list at once.
        startTimer();
    }

    /**
     * Before any load has built config, it falls back to a normal loader load. After that it calls
     * the service directly with the stored config, without a mask, and merges rows in place.
     * outterCallback may be null.
     */
    public void refresh(final BaseAsyncCallback<Void> outterCallback)
    {
        if (this.config == null)
            this.loader.load();
        else {
            this.planService.getPlanListByPaging(config, new BaseAsyncCallback<PagingLoadResult<PolicyInfo>>() {

                @Override
                public void onSuccess(PagingLoadResult<PolicyInfo> result)
                {
                    refreshPlans(result);
                    // The paging bar counts only what the loader loads, so a changed plan count
                    // reloads the current page through it.
                    if (result.getTotalLength() != loader.getTotalCount())
                        loader.load();

                    if (outterCallback != null)
                        outterCallback.onSuccess(null);
                }

                @Override 
                public void onFailure(Throwable caught)
                { 
                    super.onFailure(caught);

                    if (outterCallback != null)
                        outterCallback.onFailure(caught); 
                }
            });
        }
    }

    @Override
    public void onPlanChanged(PlanRefreshEvent event)
    {
        refresh(null);
    }

    /**
     * Keeps one timer in TimerManager. The first call creates it and runs it at once; each run
     * refreshes the view that created the timer and reschedules itself every 10 seconds. Later
     * calls run the existing timer at once, and its scheduleRepeating starts the 10-second wait
     * again.
     */
    private void startTimer()
    {
        if (TimerManager.getInstance().getResourcesPlanViewTimer() == null)
        {
            TimerManager.getInstance().setResourcesPlanViewTimer(new Timer() {
                @Override
                public void run()
                {
                    refresh(null);
                    scheduleRepeating(10 * 1000); // 10 sec.
                }
            });

            TimerManager.getInstance().getResourcesPlanViewTimer().run();
        }
        else
        {
            TimerManager.getInstance().getResourcesPlanViewTimer().run();
        }

    }

    /**
     * Sends PlanManager null when nothing is selected, and otherwise an array with the selected
     * plans in selection order.
     */
    public void fireSelectionChange()
    {
        if (this.selectedBeans == null || this.selectedBeans.size() == 0)
            PlanManager.getInstance().firePlanSelectionChangedEvent(null);
        else
        {
            PolicyInfo[] plans = new PolicyInfo[this.selectedBeans.size()];
            for (int i = 0; i < this.selectedBeans.size(); i++)
                plans[i] = this.selectedBeans.get(i);

            PlanManager.getInstance().firePlanSelectionChangedEvent(plans);
        }
    }

    /**
     * Builds a view only when none has been built yet, and otherwise returns the last one built.
     */
    public static PlanView getInstance()
    {
        if (instance == null)
            instance = new PlanView();

        return instance;
    }
}
