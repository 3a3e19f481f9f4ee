/*
 * Listener that dispatch calls once per handler with each fired RecoveryPointUIReplaceEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface RecoveryPointUIReplaceEventHandler extends EventHandler{
	void onNeedRecoveryPointUIReplace(RecoveryPointUIReplaceEvent event);
}
