/*
 * Lists the discovery sources whose progress can be queried. Each constant forwards the query to
 * its own asynchronous node-service call, and the monitor reaches the caller's callback later.
 * Both constants share one static RPC proxy.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.event;

import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryMonitor;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

public enum DiscoverySource
{
    ActivityDirectory
    {
        @Override
        protected void queryDiscoveryMonitor(AsyncCallback<DiscoveryMonitor> callback)
        {
            NodeService.queryDiscoveryMonitor(callback);
        }
    },
    ESX
    {
        @Override
        protected void queryDiscoveryMonitor(AsyncCallback<DiscoveryMonitor> callback)
        {
            NodeService.queryEsxDiscoveryMonitor(callback);
        }
    };

    /**
     * The enum constants are built before this static field, but they only read it when a query
     * runs, by which time it is set.
     */
    private static final NodeServiceAsync NodeService = GWT.create(NodeService.class);
    
    /**
     * Each constant must supply its own service call. The callback receives either the monitor or
     * the failure.
     */
    protected abstract void queryDiscoveryMonitor(AsyncCallback<DiscoveryMonitor> callback);
}
