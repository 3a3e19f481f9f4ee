/*
 * Asks listeners on a GWT event bus to refresh the RPS view. A single flag tells handlers whether
 * the refresh should actively sync from the RPS, and dispatch forwards the event to
 * onRequireRPSUIRefresh.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.GwtEvent;

public class RequireRPSUIRefreshEvent extends GwtEvent<RequireRPSUIRefreshEventHandler>{

	public static Type<RequireRPSUIRefreshEventHandler> TYPE = new Type<RequireRPSUIRefreshEventHandler>();
	private boolean activeSyncFromRps;	
	public RequireRPSUIRefreshEvent()
	{
		// The no-argument form means a refresh with no active sync, so the flag is false.
		this(false);
	}
	public RequireRPSUIRefreshEvent(boolean _activeSyncFromRps)
	{
		this.activeSyncFromRps = _activeSyncFromRps;
	}
	@Override
	protected void dispatch(
			RequireRPSUIRefreshEventHandler handler) {
		handler.onRequireRPSUIRefresh(this);
		
	}

	@Override
	public Type<RequireRPSUIRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}
	public boolean isActiveSyncFromRps() {
		return activeSyncFromRps;
	}
	/**
	 * The flag can still be changed after construction, and every handler reached by one dispatch
	 * sees the same instance.
	 */
	public void setActiveSyncFromRps(boolean activeSyncFromRps) {
		this.activeSyncFromRps = activeSyncFromRps;
	}

}
