/*
 * Callback for RecoveryPointCheckChangeEvent, invoked once per registered handler by the event's
 * dispatch.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.google.gwt.event.shared.EventHandler;

public interface RecoveryPointCheckChangeHandler extends EventHandler {

    void onRecoveryPointCheckChange(RecoveryPointCheckChangeEvent event);
}
