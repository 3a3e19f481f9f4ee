/*
 * Shows a paged grid of nodes from the node service, filtered by a chosen node group and a
 * node-name text. The constructor builds a filter row, a SuperNodeView grid and a PagingToolBar
 * bound to a PagingLoader. Each page request goes from the loader's RpcProxy through
 * onLoadUnprotectedPagingResult to refreshNodes. refreshNodes reads both filters, asks the node
 * service for one page sorted by host name, and passes the result to the loader and a list of node
 * ids to the view. Changing either filter calls pagingBar.first(), which reloads from the first
 * page. initData loads the group list asynchronously and unmasks the given parent component when
 * that finishes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeGroupFilterWidget;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeView;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.SimpleCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeGroupTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.controls.NodeNameTextField;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("deprecation")
public class NodeFromDBPanel extends Composite {

    private MyVerticalLayoutContainer nodeListMain;

    private SuperNodeView unprotectedNodeView;

    private NodeGroupFilterWidget nodeGroupFilterWidget;

    private NodeNameTextField nodeNameFilterField;

    private PagingToolBar pagingBar;

    /**
     * createNodeListPanel must run before initWidget, because it is what assigns nodeListMain.
     */
    public NodeFromDBPanel() {
        createNodeListPanel();
        initWidget(nodeListMain);
    }

    private void createNodeListPanel() {
        nodeListMain = new MyVerticalLayoutContainer();
        nodeListMain.ensureDebugId("4c6b706a-c415-4453-ac47-76fa57e1922b");
        nodeListMain.setBorders(false);

        // The filter panel is built before pagingBar is assigned. Its handlers only read the
        // pagingBar field when a filter changes, so they see the toolbar created further down.
        nodeListMain.add(createFilterPanel());
        nodeListMain.add(new HTML("<HR>"));

        unprotectedNodeView = new SuperNodeView(createColumnModel(), SuperNodeView.commonDataLoader, true);

        unprotectedNodeView.ensureDebugId("1f80e509-9fad-4c6e-94f3-ca6cd84d490f");
        unprotectedNodeView.setHeight(330);
        nodeListMain.add(unprotectedNodeView);

        // A page size of 50 sets the limit in every load config, so the second page arrives with
        // offset 50 and limit 50.
        pagingBar = new PagingToolBar(50);
        pagingBar.addStyleName("no-btn-margin");
        RpcProxy<PagingLoadConfig, PagingLoadResult<Node>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<Node>>() {

            @Override
            public void load(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<Node>> callback) {
                onLoadUnprotectedPagingResult(loadConfig, callback);
            }

        };

        PagingLoader<PagingLoadConfig, PagingLoadResult<Node>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<Node>>(proxy);
        // Remote sort makes header clicks issue a new load whose config carries the sort info.
        // refreshNodes then keeps only the direction of that sort.
        loader.setRemoteSort(true);
        pagingBar.bind(loader);
        nodeListMain.add(pagingBar);

    }

    protected void refreshNodes(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<Node>> callback) {

        // With no group selected, the view's ids are cleared and the method returns without
        // calling the node service.
        NodeGroupTreeModel selectedGroup = nodeGroupFilterWidget.getValue();
        if (selectedGroup == null) {
            unprotectedNodeView.clearIDs();
            return;
        }

        EdgeNodeFilter nodeFilter = constructEdgeNodeFilter();
        int groupType = selectedGroup.getType();

        int groupID = selectedGroup.getId();
        NodePagingConfig currentLoadConfig = new NodePagingConfig();
        // The loader's offset and limit map directly to startpos and pagesize. For example, the
        // third page gives startpos 100 and pagesize 50.
        currentLoadConfig.setStartpos(loadConfig.getOffset());
        currentLoadConfig.setPagesize(loadConfig.getLimit());
        // An empty sort list yields null, which falls through to ascending order. A descending
        // sort on any column becomes EdgeSortOrder.DESC.
        SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig.getSortInfo().get(0);
        currentLoadConfig.setOrderType(sortInfo != null && sortInfo.getSortDir() == SortDir.DESC ? EdgeSortOrder.DESC : EdgeSortOrder.ASC);

        // Only the sort direction is taken from the load config; the sort
        // column is always the host name.
        currentLoadConfig.setOrderCol(NodeSortCol.hostname);

        NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
        // The view is masked for the duration of the request, and both callback paths unmask it.
        unprotectedNodeView.mask();
        nodeService.getNodes(groupType, groupID, nodeFilter, currentLoadConfig, new BaseAsyncCallback<PagingLoadResult<Node>>() {

            @Override
            public void onFailure(Throwable caught) {

                unprotectedNodeView.unmask();
                // The failure goes to the loader's callback first, so the paging toolbar learns
                // the load ended, and only then to the base handler.
                callback.onFailure(caught);
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(PagingLoadResult<Node> result) {
                List<Node> nodes = result.getData();
                List<Integer> ids = new LinkedList<Integer>();
                // A node is left out of the id list only when both its host name and its password
                // are null or empty. A node with an empty host name but a password is still
                // counted.
                for (Node n : nodes) {
                    if (Util.isEmptyString(n.getHostname()) && Util.isEmptyString(n.getPassword()))
                    {
                        continue;
                    }
                    ids.add(n.getId());
                }

                // The loader receives the full, unfiltered page. Only the id list handed to the
                // view skips the nodes excluded above.
                callback.onSuccess(result);

                unprotectedNodeView.unmask();
                unprotectedNodeView.setIDs(ids);
            }

        });

    }

    /**
     * Returns the first selected node, or null when the selection is null or empty.
     */
    public Node getSelectedNode() {
        if ((unprotectedNodeView.getSelectedNodes() != null) && (unprotectedNodeView.getSelectedNodes().size() > 0)) {
            return unprotectedNodeView.getSelectedNodes().get(0);
        } else {
            return null;
        }
    }

    /**
     * Called by the paging proxy for every page load. It delegates to refreshNodes, which a
     * subclass can override.
     */
    protected void onLoadUnprotectedPagingResult(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<Node>> callback) {

        refreshNodes(loadConfig, callback);
    }

    protected EdgeNodeFilter constructEdgeNodeFilter() {
        EdgeNodeFilter nodeFilter = new EdgeNodeFilter();
        // The text field's value is used as-is as the node-name filter for the service query.
        nodeFilter.setNodeName(nodeNameFilterField.getValue());
        return nodeFilter;
    }

    protected List<ColumnConfig<Node, ?>> createColumnModel() {
        List<ColumnConfig<Node, ?>> configs = new ArrayList<ColumnConfig<Node, ?>>();
        // Four columns are built: host name, VM name, description, and a site-name column that
        // starts hidden.
        configs.add(Gxt3Factory.createColumnConfig("hostname", ComponentNode.getUIConsts().nodeViewColumnNodeName(), 120,
                SimpleCellFactory.createNodeNameCell(), true));
        configs.add(Gxt3Factory.createColumnConfig(NodeView.nodeProperties.vmName(), ComponentNode.getUIConsts().nodeViewColumnVMName(), 140, true));
        configs.add(Gxt3Factory.createColumnConfig("nodeDescription", ComponentNode.getUIConsts().nodeDescription(), 160,
                SimpleCellFactory.createNodeDescriptionCell(), false));

        ColumnConfig<Node, Node> siteColumn = Gxt3Factory.createColumnConfig("siteName", ComponentNode.getUIConsts().nodeSiteName(), 120,
                SimpleCellFactory.createNodeSiteNameCell(), true);
        // The site column stays in the model so it can be shown later, but it is hidden by
        // default.
        siteColumn.setHidden(true);
        configs.add(siteColumn);
        return configs;
    }

    public void initData(final Component father) {
        // Both outcomes unmask the parent component, so it does not stay masked after the group
        // list fails to load.
        nodeGroupFilterWidget.loadDataAsync(new BaseAsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
                father.unmask();
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
                father.unmask();
            }
        });
    }

    private Widget createFilterPanel() {
        HBoxLayoutContainer main = new HBoxLayoutContainer();
        main.ensureDebugId("2daccc07-428a-4150-ad82-284ce9c8a9a2");
        main.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);

        Label groupsText = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.nodeListView_Column_Groups());
        main.add(groupsText, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 40, 0, 0)));
        nodeGroupFilterWidget = new NodeGroupFilterWidget();
        List<Integer> excludeGroups = new ArrayList<Integer>();
        // Groups of type -32 are excluded from the selectable groups in the filter widget.
        excludeGroups.add(-32);
        nodeGroupFilterWidget.setExcludeGroupTypes(excludeGroups);
        nodeGroupFilterWidget.addValueChangeHandler(new ValueChangeHandler<NodeGroupTreeModel>() {

            @Override
            public void onValueChange(ValueChangeEvent<NodeGroupTreeModel> event) {
                // A new group returns the grid to the first page. That triggers a proxy load, and
                // refreshNodes runs with offset 0.
                pagingBar.first();

            }
        });

        main.add(nodeGroupFilterWidget, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 40, 0, 0)));

        nodeNameFilterField = new NodeNameTextField() {
            @Override
            protected void onNameChanged() {
                // Editing the name filter also restarts paging from the first page, so the query
                // uses the new name.
                pagingBar.first();
            }
        };

        main.add(nodeNameFilterField);
        return main;
    }
}
