/*
 * Callback for MediaPoolRenderEvent; the event's dispatch calls onSelectScheduleTab once per
 * registered handler.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.google.gwt.event.shared.EventHandler;

public interface MediaPoolRenderHandler extends EventHandler{

    void onSelectScheduleTab(MediaPoolRenderEvent event);
}
