/*
 * Callback that ASBUGroupClickedEvent.dispatch invokes on each registered listener.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.google.gwt.event.shared.EventHandler;

public interface ASBUGroupClickedEventHandler extends EventHandler {
	public void onGroupClicked(ASBUGroupClickedEvent event);
}
