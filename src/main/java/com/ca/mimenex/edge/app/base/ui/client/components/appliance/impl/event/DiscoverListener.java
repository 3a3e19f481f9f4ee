/*
 * Relays discovery-monitor change events for one discovery source to a trigger, telling the
 * trigger whether discovery is running. The constructor registers the listener with the node
 * manager, and from then on each incoming event is checked against the listener's own source, and
 * events for any other source are dropped. A null monitor or a monitor in its end phase reports
 * not running. Any other phase reports running.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.event;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery.DiscoverySource;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.DiscoveryMonitorChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.DiscoveryMonitorChangeEventHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryPhase;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public class DiscoverListener<E extends SelectEvent>  implements DiscoveryMonitorChangeEventHandler {
    
    /**
     * Receives the source this listener was built for and the new running state on every relayed
     * change.
     */
    public interface IDiscoveryTrigger
    {
        void updateDiscoveryTrigger( DiscoverySource source, boolean isRunning);
    }
    

    
    private IDiscoveryTrigger trigger;
    private DiscoverySource source;
    private boolean running;
   
    
    /**
     * The trigger and source are assigned before registration, so an event delivered as soon as
     * the handler is registered already sees both fields set.
     */
    public DiscoverListener(IDiscoveryTrigger trigger, DiscoverySource source)
    {
        this.trigger = trigger;
        this.source = source;
        // register interest in the discovery monitor
        NodeManager.getInstance().registerEventHandler(DiscoveryMonitorChangeEvent.TYPE, this);
    }

    @Override
    public void onDiscoveryMonitorChange(DiscoveryMonitorChangeEvent event)
    {
        // ignore events of other discovery sources
        DiscoverySource incomingSource = event.getDiscoverySource();
        // Sources are compared by reference, not with equals.
        if (incomingSource != source)
        {
            return;
        }
        
        DiscoveryMonitor result = event.getDiscoveryMonitor();
        // A missing monitor is treated the same as a finished discovery.
        if (result == null)
        {
            closeMonitor();
        }
        else
        {
            // A monitor in its end phase means the discovery has stopped, and the trigger is told
            // it is no longer running.
            if (result.getDiscoveryPhase() != DiscoveryPhase.DISCOVERY_PHASE_END)
            {
                running = true;
                trigger.updateDiscoveryTrigger(source, running);
            }
            else
            {
                closeMonitor();
            }
        }
    }
    
    /**
     * Records the stopped state and reports it, so the trigger sees false for this source.
     */
    private void closeMonitor()
    {
        running = false;
        trigger.updateDiscoveryTrigger(source, running);
    }
    
    private void waitManualClose()
    {
        running = false;
        trigger.updateDiscoveryTrigger(source, running);
    }
}
