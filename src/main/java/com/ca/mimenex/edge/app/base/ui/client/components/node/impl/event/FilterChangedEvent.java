/*
 * Delivers an EdgeNodeFilter to FilterChangedEventHandler instances through the GWT event bus,
 * which routes by TYPE and calls onFilterChanged for each handler.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.google.gwt.event.shared.GwtEvent;

/**
 * FilterChangedEvent
 * this event will be fired when user change the node filter state
 */
public class FilterChangedEvent extends GwtEvent<FilterChangedEventHandler> {
	public static Type<FilterChangedEventHandler> TYPE = new Type<FilterChangedEventHandler>();
	private EdgeNodeFilter nodeFilter;
	
	public FilterChangedEvent(EdgeNodeFilter nodeFilter){
		this.nodeFilter = nodeFilter;
	}
	@Override
	protected void dispatch(FilterChangedEventHandler handler) {
		handler.onFilterChanged(this);
	}

	@Override
	public Type<FilterChangedEventHandler> getAssociatedType() {
		return TYPE;
	}
	/**
	 * Returns the filter as stored, not a copy, so every handler gets the same instance.
	 */
	public EdgeNodeFilter getFilterOption() {
		return nodeFilter;
	}
	public void setFilterOption(EdgeNodeFilter nodeFilter) {
		this.nodeFilter = nodeFilter;
	}
}
