/*
 * Asks listeners on a GWT event bus to refresh one recovery point node, given by its integer ID.
 * dispatch forwards the event to onRequireRecoveryPointNodeRefresh, and handlers read the ID
 * through getNodeId.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.GwtEvent;

public class RequireRecoveryPointNodeRefreshEvent extends GwtEvent<RequireRecoveryPointNodeRefreshEventHandler>{

	public static Type<RequireRecoveryPointNodeRefreshEventHandler> TYPE = new Type<RequireRecoveryPointNodeRefreshEventHandler>();
	/**
	 * The only constructor requires an ID, so every event carries a caller-chosen value here.
	 */
	private int nodeId;
	
    public RequireRecoveryPointNodeRefreshEvent(int _nodeId)
    {
    	this.nodeId = _nodeId;
    }
	@Override
	protected void dispatch(
			RequireRecoveryPointNodeRefreshEventHandler handler) {
		handler.onRequireRecoveryPointNodeRefresh(this);
		
	}

	@Override
	public Type<RequireRecoveryPointNodeRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}
	public int getNodeId() {
		return nodeId;
	}

}
