/*
 * Callback for RecoveryPointsTypeChangeEvent; the event's dispatch calls this once for each
 * registered handler.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.google.gwt.event.shared.EventHandler;

/**
 * Recovery Points type handler
 */
public interface RecoveryPointsTypeChangeHandler extends EventHandler  {
	public void onRecoveryPointsTypeChange(RecoveryPointsTypeChangeEvent event);
}
