/*
 * Polls the node service for discovery progress, once per source type, and broadcasts each result.
 * Each constant owns a timer that first fires 3 seconds after the enum is initialised. Every poll
 * reschedules the next one only after its response, so polls never overlap and continue for the
 * life of the page. On success, a DiscoveryMonitorChangeEvent carrying this source and the monitor
 * is fired through NodeManager; failures are skipped silently and polling continues.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.DiscoveryMonitorChangeEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryMonitor;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;

public enum DiscoverySource {
    ActivityDirectory {

        @Override
        protected void queryDiscoveryMonitor(AsyncCallback<DiscoveryMonitor> callback) {
            NodeManager.getInstance().getNodeService()
                .queryDiscoveryMonitor(callback);
        }
    },

    ESX {

        @Override
        protected void queryDiscoveryMonitor(AsyncCallback<DiscoveryMonitor> callback) {
            NodeManager.getInstance().getNodeService()
                .queryEsxDiscoveryMonitor(callback);
        }
    };

    /**
     * Instance field initialisers run before the constructor body, so the timer exists when the
     * constructor schedules it.
     */
    private Timer timer = new Timer() {

        @Override
        public void run() {
            refresh();
        }
    };
    /**
     * A compile-time constant, so the enum constructor may read it even though static fields are
     * not yet initialised there.
     */
    private static final int TIMER_INTERVAL = 3000;

    protected abstract void queryDiscoveryMonitor(AsyncCallback<DiscoveryMonitor> callback);

    DiscoverySource() {
        timer.schedule(TIMER_INTERVAL);
    }

    private void refresh() {
        queryDiscoveryMonitor(new AsyncCallback<DiscoveryMonitor>() {
            @Override
            public void onFailure(Throwable caught)
            {
                // Reschedules on failure too, so one failed query does not stop polling.
                timer.schedule(TIMER_INTERVAL);
            }

            @Override
            public void onSuccess(DiscoveryMonitor result)
            {
                timer.schedule(TIMER_INTERVAL);
                NodeManager.getInstance().fireEvent(new DiscoveryMonitorChangeEvent(DiscoverySource.this, result));
            }
        });
    }
}
