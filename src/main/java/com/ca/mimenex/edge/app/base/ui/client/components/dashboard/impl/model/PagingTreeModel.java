/*
 * Leaf row that stands for a top or bottom paging bar under a parent row. Its job status column is
 * drawn by the PagingCell from its paging support, and browser events in that column are handed to
 * the same cell together with the paging host. Its key comes from the top or bottom tag and the
 * parent's key, so bars under different parents do not collide. It never has children, and its
 * load and refresh methods only assert.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.paging.PagingCell;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.paging.PagingTreeSupport;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.TreeStore;

import java.util.List;

/**
 * Package-private; built only through the two factories, which fix the tag to "Top" or "Bottom".
 */
class PagingTreeModel extends DashboardTreeModel {
    private PagingCell.HasPagingChildren pagingHost;
    private String tag;
    private DashboardTreeModel pagingParent;

    /**
     * The constructor is private so the tag can only be one of the two values the factories pass.
     */
    private PagingTreeModel(DashboardTreeModel parent, PagingTreeSupport<DashboardTreeModel> pagingTreeSupport,
            PagingCell.HasPagingChildren pagingHost, String tag) {
        super(parent, pagingTreeSupport, true);
        this.pagingHost = pagingHost;
        this.tag = tag;
        this.pagingParent = parent;
    }

    public static PagingTreeModel createTopPagingTreeModel(DashboardTreeModel parent,
            PagingTreeSupport<DashboardTreeModel> pagingTreeSupport, PagingCell.HasPagingChildren pagingHost) {
        return new PagingTreeModel(parent, pagingTreeSupport, pagingHost, "Top");
    }

    public static PagingTreeModel createBottomPagingTreeModel(DashboardTreeModel parent,
            PagingTreeSupport<DashboardTreeModel> pagingTreeSupport, PagingCell.HasPagingChildren pagingHost) {
        return new PagingTreeModel(parent, pagingTreeSupport, pagingHost, "Bottom");
    }

    @Override
    protected Object renderJobStatus() {
        // The paging cell comes from this row's paging support; the assertion only checks for a
        // missing cell when assertions are enabled.
        PagingCell cell = getPagingTreeSupport().getPagingCell();
        assert cell != null : "cannot find the tree paging cell to render job status cell.";
        return cell.render(pagingHost);
    }

    @Override
    protected void handleJobStatusBrowserEvent(Element parent, NativeEvent event) {
        PagingCell cell = getPagingTreeSupport().getPagingCell();
        assert cell != null : "cannot find the tree paging cell to handle browser event.";

        // The pagingHost given at creation is passed on, so the cell acts on the paging state of
        // that host.
        cell.handleBrowserEvent(pagingHost, parent, event);
    }

    /**
     * The key is pagingTop or pagingBottom followed by the parent's key, so each bar of each parent
     * has its own key.
     */
    @Override
    public String getKey() {
        // For example, a top bar under a parent keyed "plan1" gets "pagingTop:plan1", and a bottom
        // bar with no parent gets "pagingBottom".
        return "paging" + tag + (pagingParent == null ? "" : ":" + pagingParent.getKey());
    }

    @Override
    public void loadChildren(JobHistoryFilter4Dashboard filter, AsyncCallback<List<DashboardTreeModel>> callback) {
        // Paging bars are leaves; both loadChildren and refreshChildren only assert, and do
        // nothing when assertions are off.
        assert false : "cannot load children for tree paging bar.";
    }

    @Override
    public void refreshChildren(CheckboxTreeGrid<DashboardTreeModel> currentTree,
            TreeStore<DashboardTreeModel> currentStore, JobHistoryFilter4Dashboard filter, AsyncCallback<Void> callback) {
        assert false : "cannot refresh children for tree paging bar.";
    }

}
