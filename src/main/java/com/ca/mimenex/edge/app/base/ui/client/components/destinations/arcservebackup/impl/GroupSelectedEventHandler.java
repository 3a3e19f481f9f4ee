/*
 * Callback type that group-selected click events are dispatched to.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.google.gwt.event.shared.EventHandler;

public interface GroupSelectedEventHandler extends EventHandler{

	void onGroupSelected(GroupSelectedClickEvent event);
}
