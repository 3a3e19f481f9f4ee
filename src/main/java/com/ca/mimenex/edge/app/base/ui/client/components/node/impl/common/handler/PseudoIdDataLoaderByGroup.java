/*
 * Loads one page of a node group's nodes from the node service and hands them to the bound
 * SuperNodeView in two steps. The group load clears and masks the view, then requests the page. On
 * success it stores the page in nodeResult, gives the view the node ids and passes the page to the
 * outer callback. The id-based load then returns that same stored page and lifts the mask. The
 * group load must therefore finish before the id load, and setIsWindows must be set before load
 * because it picks the OS filter.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.SuperNodeView;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SortablePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.CommonNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NotnullFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.OSFilterType;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.ListLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.LinkedList;
import java.util.List;

public class PseudoIdDataLoaderByGroup implements SuperNodeView.ILoadDataByIds {

    /**
     * View whose ids, mask and unmask this loader drives; set once in the constructor.
     */
    private SuperNodeView bindedUI;
    /**
     * Page from the most recent successful group load, served unchanged by the id-based load; it
     * stays null until the first success.
     */
    private PagingLoadResult<Node> nodeResult;

    private boolean isWindows;

    public PseudoIdDataLoaderByGroup(SuperNodeView superNodeView) {
        this.bindedUI = superNodeView;
    }

    public void setIsWindows(boolean isWindows) {
        this.isWindows = isWindows;
    }

    /**
     * Clears the view's ids and masks it before the request; the mask is lifted in the
     * id-based load, or here on failure.
     */
    public void load(NodeGroup group,
            CommonNodeFilter nodeFilter,
            SortablePagingConfig<NodeSortCol> config,
            final AsyncCallback<PagingLoadResult<Node>> outtercallback) {

        bindedUI.clearIDs();
        bindedUI.mask();
        EdgeNodeFilter filter = constructEdgeNodeFilter(nodeFilter);
        NodePagingConfig currentLoadConfig = new NodePagingConfig();
        currentLoadConfig.setStartpos(config.getStartIndex());
        currentLoadConfig.setPagesize(config.getCount());

        // sortInfo is never assigned here, so the order type always resolves to ASC whatever sort
        // the incoming config holds.
        SortInfo sortInfo = null;
        currentLoadConfig.setOrderType(sortInfo != null
                && sortInfo.getSortDir() == SortDir.DESC ? EdgeSortOrder.DESC
                : EdgeSortOrder.ASC);
        // Rows are always ordered by hostname; only start index and page size come from the
        // caller's config.
        currentLoadConfig.setOrderCol(NodeSortCol.hostname);

        NodeManager.getInstance().getNodeService().getNodes(group.getType(),
                group.getId(), filter, currentLoadConfig,
                new BaseAsyncCallback<PagingLoadResult<Node>>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        // The mask was raised before the request, so it must be lifted here or the
                        // view stays masked after an error.
                        bindedUI.unmask();
                        outtercallback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(PagingLoadResult<Node> _result) {
                        List<Node> nodes = _result.getData();
                        // Ids are taken in page order, so for a page of nodes 7, 3, 9 the view
                        // receives [7, 3, 9].
                        List<Integer> ids = new LinkedList<Integer>();
                        // build node id list to enable fast referencing
                        for (Node n : nodes) {
                            ids.add(n.getId());
                        }

                        // Rewraps the page so total length and offset from the service survive,
                        // letting paging report the full count rather than just this page.
                        nodeResult = new PagingLoadResultBean<Node>(nodes,
                                _result.getTotalLength(), _result.getOffset());
                        bindedUI.setIDs(ids);
                        outtercallback.onSuccess(nodeResult);
                    }

                });
    }

    /**
     * Builds the service filter from the name pattern plus an OS choice. For Windows it also sets
     * a not-null bitmap that ORs the hostname and username flags together, so both fields are
     * required. For anything else only the Linux OS bitmap is set, with no not-null requirement.
     */
    private EdgeNodeFilter constructEdgeNodeFilter(CommonNodeFilter nodeFilter) {
        EdgeNodeFilter filter = new EdgeNodeFilter();
        filter.setNodeName(nodeFilter.getNodeNamePattern());
        
        if (isWindows) {
        	filter.setOsBitmap(OSFilterType.Windows.getValue());
            filter.setNotnullfieldBitmap(NotnullFilterType.Hostname
                    .getValue()
                    | NotnullFilterType.Username.getValue());
        }
        else
        {
        	filter.setOsBitmap(OSFilterType.Linux.getValue());
        }
        
        return filter;

    }

    /**
     * The ids argument is ignored; the callback always gets the page cached by the group load, and
     * the view is unmasked only after that page is delivered.
     */
    @Override
    public void load(List<Integer> ids,
            AsyncCallback<ListLoadResult<Node>> callback) {
        callback.onSuccess(this.nodeResult);
        this.bindedUI.unmask();
    }

}
