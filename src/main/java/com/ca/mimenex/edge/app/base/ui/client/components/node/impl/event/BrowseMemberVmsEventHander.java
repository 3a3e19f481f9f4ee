/*
 * Callback interface the bus invokes for each fired BrowseMemberVmsEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface BrowseMemberVmsEventHander extends EventHandler {
	public void onBrowseMemberVms(BrowseMemberVmsEvent event);
}
