/*
 * Receives ExportEvent, which itself holds no payload.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface ExportEventHandler extends EventHandler {
	public void onExport(ExportEvent event);
}
