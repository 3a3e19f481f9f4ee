/*
 * Holds the settings an action-task log view needs: its grid columns, a page size that starts at
 * DEFAULT_PAGE_SIZE, an auto-height flag and the loader that fetches logs by id. The default
 * loader forwards every request to ComponentActivityLog.SERVICE, and setLoader swaps it for
 * another source.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

public class ActivityLogConfigForActionTask {
    
    public static final int DEFAULT_PAGE_SIZE = 10;
    private int pageSize;
    
    private ActivityLogColumn[] columns;

    private boolean autoHeight;

    private ILogLoader loader;

    public ActivityLogConfigForActionTask(ActivityLogColumn[] columns) {
        // Columns are checked before anything is stored, so a config never exists with a null or
        // empty column array.
        if (columns == null || columns.length == 0) {
            throw new IllegalArgumentException("columns cannot be null or empty.");
        }
        // Goes through the setter, which stores the value without checks; a later setPageSize call
        // overrides the default of 10.
        this.setPageSize(DEFAULT_PAGE_SIZE);
        this.columns = columns;
        
        // default impl
        loader = new ILogLoader() {
            
            @Override
            public void getLogListByLogIds(List<Long> logIds, LogPagingConfig pagingConfig, 
                    AsyncCallback<PagingLoadResult<ActivityLog>> callback) {
                ComponentActivityLog.SERVICE.getLogListByLogIds(logIds, pagingConfig, callback);
            }
        };
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    
    public int getPageSize() {
        return pageSize;
    }
    
    public ActivityLogColumn[] getColumns() {
        return columns;
    }

    public ILogLoader getLoader() {
        return loader;
    }

    public void setLoader(ILogLoader loader) {
        this.loader = loader;
    }
    
    public boolean isAutoHeight() {
	return autoHeight;
    }

    public void setAutoHeight(boolean autoHeight) {
	this.autoHeight = autoHeight;
    }

    /**
     * The contract is asynchronous: the page of logs for the given ids is delivered to the
     * callback, not returned.
     */
    public static interface ILogLoader {
        void getLogListByLogIds(List<Long> logIds, LogPagingConfig pagingConfig,
                AsyncCallback<PagingLoadResult<ActivityLog>> callback);
    }

}
