/*
 * A GWT event with no payload that asks listeners to refresh nodes. dispatch calls
 * onRequireNodesRefresh on each handler that is registered under the static TYPE key.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.GwtEvent;

public class RequireNodesRefreshEvent extends GwtEvent<RequireNodesRefreshEventHandler>{

	public static Type<RequireNodesRefreshEventHandler> TYPE = new Type<RequireNodesRefreshEventHandler>();
	
	@Override
	protected void dispatch(
			RequireNodesRefreshEventHandler handler) {
		handler.onRequireNodesRefresh(this);
		
	}

	@Override
	public Type<RequireNodesRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}

}
