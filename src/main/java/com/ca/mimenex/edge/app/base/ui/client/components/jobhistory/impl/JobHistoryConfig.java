/*
 * Bundles what a job history grid needs: the columns to show, page size, auto-height flag, the
 * loader that fetches pages, a shared JobHistoryFilter and the filter widgets that edit it. The
 * constructor fills in every default, so only the columns are required. Callers may replace the
 * loader or page size afterwards. The filter and the filter item list are returned as the same
 * objects, not copies, so callers change them in place.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.ComponentJobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

public class JobHistoryConfig {
    public static final int DEFAULT_PAGE_SIZE = 50;

    /**
     * Separates the grid from the service call that backs it; setLoader swaps in another source.
     */
    public interface IJobHistoryLoader {
        public void getJobHistoryList(JobHistoryPagingConfig config, JobHistoryFilter filter,
                AsyncCallback<PagingLoadResult<JobHistory>> callback);
    }

    private int pageSize;
    private JobHistoryColumn[] columns;
    private IJobHistoryLoader loader;
    private boolean autoHeight;

    private List<JobHistoryFilterItem> jobHistoryFilterItemList;

    private JobHistoryFilter jobHistoryFilter;

    public JobHistoryConfig(JobHistoryColumn[] columns) {
        // Rejects a null or empty array up front, so getColumns always returns at least one
        // column.
        if (columns == null || columns.length == 0) {
            throw new IllegalArgumentException("columns cannot be null or empty.");
        }
        this.setPageSize(DEFAULT_PAGE_SIZE);
        this.jobHistoryFilter = new JobHistoryFilter();
        this.jobHistoryFilterItemList = new ArrayList<JobHistoryFilterItem>();
        this.columns = columns;
        // The default loader asks for D2D history with node id 0 through the shared RPC proxy.
        // Views for another node or source replace it through setLoader.
        this.loader = new IJobHistoryLoader() {
            public void getJobHistoryList(JobHistoryPagingConfig config, JobHistoryFilter filter,
                    AsyncCallback<PagingLoadResult<JobHistory>> callback) {
                ComponentJobHistory.SERVICE.getD2DJobHistoryList(0, config, filter, callback);
            }
        };
    }

    public List<JobHistoryFilterItem> getJobHistoryFilterList() {
        return jobHistoryFilterItemList;
    }

    /**
     * There is no range check, so zero or negative sizes are stored as given.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public IJobHistoryLoader getLoader() {
        return loader;
    }

    public JobHistoryColumn[] getColumns() {
        return columns;
    }

    public void setLoader(IJobHistoryLoader loader) {
        this.loader = loader;
    }

    public boolean isAutoHeight() {
        return autoHeight;
    }

    public void setAutoHeight(boolean autoHeight) {
        this.autoHeight = autoHeight;
    }

    public JobHistoryFilter getJobHistoryFilter() {
        return jobHistoryFilter;
    }
}
