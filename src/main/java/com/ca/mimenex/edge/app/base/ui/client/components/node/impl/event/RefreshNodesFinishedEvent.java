package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * RefreshNodesFinishedEvent
 * this event will be fired when a node list refresh has finished, with the total and the
 * filtered node counts
 */
public class RefreshNodesFinishedEvent extends GwtEvent<RefreshNodesFinishedEventHandler> {
	/**
	 * All instances share this one type, and handlers register against it.
	 */
	public static Type<RefreshNodesFinishedEventHandler> TYPE = new Type<RefreshNodesFinishedEventHandler>();

	private int totalNodesCount;
	private int filterNodesCount;

	/**
	 * filterNodesCount is the count that passed the list filter, and totalNodesCount is the count
	 * before filtering.
	 */
	public RefreshNodesFinishedEvent(int totalNodesCount, int filterNodesCount) {
		this.totalNodesCount = totalNodesCount;
		this.filterNodesCount = filterNodesCount;
	}

	@Override
	protected void dispatch(RefreshNodesFinishedEventHandler handler) {
		handler.onRefreshNodesFinishedChanged(this);
	}

	@Override
	public Type<RefreshNodesFinishedEventHandler> getAssociatedType() {
		return TYPE;
	}

	public int getTotalNodesCount() {
		return totalNodesCount;
	}

	public int getFilterNodesCount() {
		return filterNodesCount;
	}
}
