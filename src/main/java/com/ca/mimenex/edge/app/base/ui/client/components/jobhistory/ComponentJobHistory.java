/*
 * Keeps one shared asynchronous proxy for the job history RPC service, created by GWT.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.jobhistory;

import com.google.gwt.core.client.GWT;

public class ComponentJobHistory {
    public static final JobHistoryServiceAsync SERVICE = (JobHistoryServiceAsync) GWT.create(JobHistoryService.class);
}
