/*
 * Abstract row model for the dashboard's paging tree grid. Each subclass supplies the contents of
 * the job status, node name and job time columns through render hooks. The static factories build
 * the cells that call those hooks for each row. The job status cell also forwards browser events
 * to the row, which is how paging bar rows handle clicks. Paging support is created lazily, and
 * when a support is passed to the constructor it is linked to it as a parent. Subclasses load and
 * refresh their children against a dashboard filter.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.TreeModel;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.paging.PagingCell;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.paging.PagingTreeSupport;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.DashboardManager;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.TreeStore;

import java.util.List;

/**
 * Dashboard Tree Model
 * 1. Root tree model
 * 2. Plan tree model
 * 3. Job tree model
 * 4. Paging tree model
 */
public abstract class DashboardTreeModel extends TreeModel
        implements PagingTreeSupport.HasPagingTreeSupport<DashboardTreeModel> {
    /**
     * Created on first use by getPagingTreeSupport, so it is never null when read through the
     * getter.
     */
    private PagingTreeSupport<DashboardTreeModel> pagingTreeSupport;

    public DashboardTreeModel(TreeModel parent, PagingTreeSupport<DashboardTreeModel> pagingTreeSupport, boolean leaf) {
        super(parent, leaf);
        // With a support given, this row's own support is created at once and made its child.
        // JobTreeModel passes null, so its support stays unlinked until first used.
        if (pagingTreeSupport != null) {
            getPagingTreeSupport().setParent(pagingTreeSupport);
        }
    }

    @Override
    public PagingTreeSupport<DashboardTreeModel> getPagingTreeSupport() {
        if (pagingTreeSupport == null) {
            pagingTreeSupport = new PagingTreeSupport<DashboardTreeModel>();
        }
        return pagingTreeSupport;
    }

    protected abstract Object renderJobStatus();

    /**
     * Default ignores events; PagingTreeModel overrides it to drive its paging bar.
     */
    protected void handleJobStatusBrowserEvent(Element parent, NativeEvent event) {
    }

    public static Cell<DashboardTreeModel> createJobStatusCell() {
        // CONSUMED_EVENTS makes this cell receive the paging bar's events, and onBrowserEvent
        // hands each one to the row being clicked.
        return new WidgetCell<DashboardTreeModel>(PagingCell.CONSUMED_EVENTS) {
            @Override
            protected Object render(Cell.Context context, DashboardTreeModel value) {
                return value.renderJobStatus();
            }

            @Override
            public void onBrowserEvent(Cell.Context context, Element parent, DashboardTreeModel value,
                    NativeEvent event, ValueUpdater<DashboardTreeModel> valueUpdater) {
                value.handleJobStatusBrowserEvent(parent, event);
            }
        };
    }

    /**
     * Rows without a node name show an empty string; JobTreeModel overrides this with the job's
     * node name.
     */
    protected Object renderNodeName() {
        return "";
    }

    public static Cell<DashboardTreeModel> createNodeNameCell() {
        return new WidgetCell<DashboardTreeModel>() {
            @Override
            protected Object render(Cell.Context context, DashboardTreeModel value) {
                return value.renderNodeName();
            }
        };
    }

    protected Object renderJobTime() {
        return "";
    }

    public static Cell<DashboardTreeModel> createJobTimeCell() {
        return new WidgetCell<DashboardTreeModel>() {
            @Override
            protected Object render(Cell.Context context, DashboardTreeModel value) {
                return value.renderJobTime();
            }
        };
    }

    @Override
    public void onSelect() {
        // Non-job rows report a null selection; JobTreeModel overrides this to send its job.
        DashboardManager.getInstance().fireDashboardSelectionChangedEvent(null);
    }

    /**
     * apply filter to this tree model, publish to server to update children in next step.
     * 
     * @param filter
     * @param callback
     */
    public abstract void loadChildren(JobHistoryFilter4Dashboard filter,
            AsyncCallback<List<DashboardTreeModel>> callback);

    public abstract void refreshChildren(CheckboxTreeGrid<DashboardTreeModel> currentTree,
            TreeStore<DashboardTreeModel> currentStore, JobHistoryFilter4Dashboard filter,
            AsyncCallback<Void> callback);

    /**
     * Entry point for building the tree: the paging tree is handed to the root model.
     */
    public static DashboardTreeModel createRootTreeModel(
            final PagingTreeSupport.IPagingTree<DashboardTreeModel> pagingTree) {
        return new RootTreeModel(pagingTree);
    }
}
