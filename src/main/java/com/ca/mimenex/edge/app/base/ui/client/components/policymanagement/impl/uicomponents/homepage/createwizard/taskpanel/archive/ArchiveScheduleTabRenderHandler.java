/*
 * Callback contract for ArchiveScheduleRenderEvent; the event's dispatch calls onRender with
 * itself.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.google.gwt.event.shared.EventHandler;

public interface ArchiveScheduleTabRenderHandler extends EventHandler {

    void onRender(ArchiveScheduleRenderEvent event);
}
