/*
 * Pairs a DiscoverySource with its DiscoveryMonitor and delivers both to
 * DiscoveryMonitorChangeEventHandler instances through the GWT event bus. Both values are fixed at
 * construction, because the class offers only getters.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery.DiscoverySource;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryMonitor;
import com.google.gwt.event.shared.GwtEvent;

public class DiscoveryMonitorChangeEvent extends GwtEvent<DiscoveryMonitorChangeEventHandler> {
	/**
	 * Shared key under which handlers register; getAssociatedType returns it so the bus can route
	 * this event to them.
	 */
	public static Type<DiscoveryMonitorChangeEventHandler> TYPE = new Type<DiscoveryMonitorChangeEventHandler>();

	private DiscoverySource discoverySource;
	private DiscoveryMonitor discoveryMonitor;

	public DiscoveryMonitorChangeEvent(DiscoverySource discoverySource, DiscoveryMonitor discoveryMonitor) {
		this.discoverySource = discoverySource;
		this.discoveryMonitor = discoveryMonitor;
	}

	public DiscoverySource getDiscoverySource() {
		return discoverySource;
	}

	public DiscoveryMonitor getDiscoveryMonitor() {
		return discoveryMonitor;
	}

	@Override
	public Type<DiscoveryMonitorChangeEventHandler> getAssociatedType() {
		return TYPE;
	}

	/**
	 * The bus calls this once for each registered handler.
	 */
	@Override
	protected void dispatch(DiscoveryMonitorChangeEventHandler handler) {
		handler.onDiscoveryMonitorChange(this);
	}
}
