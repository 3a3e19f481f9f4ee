/*
 * Listener that dispatch calls with each fired RequireRecoveryPointNodeRefreshEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface RequireRecoveryPointNodeRefreshEventHandler extends EventHandler{
	void onRequireRecoveryPointNodeRefresh(RequireRecoveryPointNodeRefreshEvent requireRecoveryPointNodeRefreshEvent);
}
