/*
 * Leaf row for one job history entry in the dashboard tree. It renders the job's status icon, node
 * name and start time. Selecting it publishes the job, turned back into a plain JobHistory when it
 * is a DashBoardJobHistory. Its key joins the parent's key with the job's identifying fields.
 * Refreshing fetches job monitors from the server and stores the first one on the matching row in
 * the tree store, which redraws that row. The row has no children to load.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.DashboardManager;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.ComponentJobHistory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.data.shared.TreeStore;

import java.util.List;

/**
 * Job Tree Model
 */
public class JobTreeModel extends DashboardTreeModel {
    /**
     * May be a plain JobHistory or a DashBoardJobHistory; onSelect handles both, but
     * refreshChildren requires the latter.
     */
    private JobHistory job;
    private DashboardTreeModel parent;

    public JobTreeModel(DashboardTreeModel parent, JobHistory job) {
        // Passes a null paging support and marks the row as a leaf.
        super(parent, null, true);
        this.parent = parent;
        this.job = job;
    }

    public JobHistory getJobHistory() {
        return job;
    }

    @Override
    protected Object renderJobStatus() {
        return new Image(NodeUtils.getJobHistorySatusResource(job.getJobStatus()));
    }

    @Override
    protected Object renderNodeName() {
        return job.getNodeName();
    }

    @Override
    protected Object renderJobTime() {
        // Shows the UTC start date formatted with a time zone; the end date is not shown.
        return Utils.formatDateTimeWithTimeZone(job.getJobUTCStartDate());
    }

    @Override
    public String getKey() {
        // For example, a parent key "P" with server 3, agent 7, job type 1 and job 42 gives
        // "P-3-7-1-42". Two jobs match only if all five parts match.
        return parent.getKey() + "-" + job.getServerId() + "-" + job.getAgentId() + "-" + job.getJobType() + "-"
                + job.getJobId();
    }

    @Override
    public void onSelect() {
        // A DashBoardJobHistory is turned into a plain JobHistory first, so listeners never
        // receive the job monitor.
        if (this.job instanceof DashBoardJobHistory) {
            JobHistory jhHistory = ((DashBoardJobHistory) this.job).getJobHistory();
            DashboardManager.getInstance().fireDashboardSelectionChangedEvent(jhHistory);
        } else {
            DashboardManager.getInstance().fireDashboardSelectionChangedEvent(job);
        }
    }

    @Override
    public void loadChildren(JobHistoryFilter4Dashboard filter, AsyncCallback<List<DashboardTreeModel>> callback) {
        // Job rows are leaves; this only asserts, and does nothing when assertions are off.
        assert false : "cannot load children for job history.";
    }

    @Override
    public void refreshChildren(final CheckboxTreeGrid<DashboardTreeModel> currentTree,
            final TreeStore<DashboardTreeModel> currentStore, JobHistoryFilter4Dashboard filter,
            AsyncCallback<Void> callback) {
        // The cast requires the job to be a DashBoardJobHistory; a plain JobHistory throws
        // ClassCastException here.
        final DashBoardJobHistory jobHistory = (DashBoardJobHistory) job;
        JobHistory jobHistory2 = jobHistory.getJobHistory();

        ComponentJobHistory.SERVICE.getJobMonitorsForDashBoard(jobHistory2,
                new AsyncCallback<List<FlashJobMonitor>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                    }

                    @Override
                    public void onSuccess(List<FlashJobMonitor> result) {
                        // An empty result leaves the row and its monitor unchanged.
                        if (result.size() <= 0) {
                            return;
                        }

                        JobTreeModel oldNode = null;
                        // The store's copy is found by key rather than by identity, because the
                        // instance in the store may differ from this one.
                        List<DashboardTreeModel> listAll = currentStore.getAll();
                        for (DashboardTreeModel model : listAll) {
                            if ((model instanceof JobTreeModel) && model.getKey().equals(getKey())) {
                                oldNode = (JobTreeModel) model;
                                DashBoardJobHistory theOljob = (DashBoardJobHistory) oldNode.getJobHistory();
                                // Only the first monitor returned is kept. currentStore.update
                                // then makes the grid redraw the row.
                                theOljob.setJobMonitor(result.get(0));
                                currentStore.update(oldNode);
                                break;
                            }
                        }
                    }
                });
    }
}
