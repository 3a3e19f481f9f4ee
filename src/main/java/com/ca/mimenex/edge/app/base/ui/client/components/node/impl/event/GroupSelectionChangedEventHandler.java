/*
 * Handler called by the bus with each fired GroupSelectionChangedEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface GroupSelectionChangedEventHandler extends
		EventHandler {

	public void onGroupSelectionChanged(GroupSelectionChangedEvent event);
}
