/*
 * Callback contract for ASBUSourceChangeEvent; the event's dispatch calls onASBUSourceChange,
 * passing itself.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.google.gwt.event.shared.EventHandler;

public interface ASBUSourceChangeHandler extends EventHandler {

    void onASBUSourceChange(ASBUSourceChangeEvent event);

}
