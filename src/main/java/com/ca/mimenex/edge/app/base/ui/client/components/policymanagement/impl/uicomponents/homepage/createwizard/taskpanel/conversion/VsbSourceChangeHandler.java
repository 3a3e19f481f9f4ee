/*
 * Receives a VsbSourceChangeEvent through onVsbSourceChangeChange when a registered event is
 * dispatched.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.google.gwt.event.shared.EventHandler;

public interface VsbSourceChangeHandler extends EventHandler {
	public void onVsbSourceChangeChange(VsbSourceChangeEvent vsbSourceChangeEvent);
}
