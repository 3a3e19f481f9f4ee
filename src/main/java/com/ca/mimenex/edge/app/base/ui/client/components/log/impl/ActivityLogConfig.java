/*
 * Holds the settings an activity log panel is built from: the columns, page size, a base
 * LogFilter, the filter item list and the loader that fetches pages. The constructor fills in
 * defaults, so only the columns must be given. Callers then add filter items to the live list or
 * replace the loader, as ComponentActivityLog does with its filters before building the panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.ArrayList;
import java.util.List;

public class ActivityLogConfig {

    /**
     * Page size used unless setPageSize is called; setPageSize does no range check, so zero or
     * negative values pass through.
     */
    public static final int DEFAULT_PAGE_SIZE = 50;

    private int pageSize;

    private LogFilter logFilter;

    private List<LogFilterItem> logFilterItemList;

    private ActivityLogColumn[] columns;

    private ILogLoader loader;
    
    /**
     * Defaults to false until setAutoHeight is called.
     */
    private boolean autoHeight;

    public ActivityLogConfig(ActivityLogColumn[] columns) {
        // A null or empty column array is rejected at construction.
        if (columns == null || columns.length == 0) {
            throw new IllegalArgumentException("columns cannot be null or empty.");
        }

        setPageSize(DEFAULT_PAGE_SIZE);
        this.logFilter = new LogFilter();
        this.logFilterItemList = new ArrayList<LogFilterItem>();
        // The array is kept by reference, so getColumns returns the caller's own array.
        this.columns = columns;
        // The default loader sends each page request to the log RPC service; setLoader can replace
        // it with another source of ActivityLog pages.
        this.loader = new ILogLoader() {

            @Override
            public void getLogList(LogPagingConfig pageConfig, LogFilter filter,
                    AsyncCallback<PagingLoadResult<ActivityLog>> callback) {
                ComponentActivityLog.SERVICE.getLogList(pageConfig, filter, callback);
            }
        };
    }

    /**
     * @param pageSize
     *            the pageSize to set
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @return the pageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @return the logFilter
     */
    public LogFilter getLogFilter() {
        return logFilter;
    }

    /**
     * @param logFilter
     *            the logFilter to set
     */
    public void setLogFilter(LogFilter logFilter) {
        this.logFilter = logFilter;
    }

    /**
     * @return the logFilterItemList
     */
    public List<LogFilterItem> getLogFilterList() {
        // Returns the list itself rather than a copy, so items added by callers become part of
        // this config.
        return logFilterItemList;
    }

    public ActivityLogColumn[] getColumns() {
        return this.columns;
    }

    /**
     * @return the loader
     */
    public ILogLoader getLoader() {
        return loader;
    }

    /**
     * @param loader
     *            the loader to set
     */
    public void setLoader(ILogLoader loader) {
        this.loader = loader;
    }

    /**
     * @return the autoHeight
     */
    public boolean isAutoHeight() {
        return autoHeight;
    }

    /**
     * @param autoHeight the autoHeight to set
     */
    public void setAutoHeight(boolean autoHeight) {
        this.autoHeight = autoHeight;
    }

    /**
     * Fetches one page of logs for a paging config and filter and delivers it to the callback.
     */
    public interface ILogLoader {

        public void getLogList(LogPagingConfig pageConfig, LogFilter filter,
                AsyncCallback<PagingLoadResult<ActivityLog>> callback);
    }
}
