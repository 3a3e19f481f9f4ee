/*
 * Event with no payload; its dispatch calls onRender on each ArchiveScheduleTabRenderHandler
 * registered under the shared static TYPE.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.google.gwt.event.shared.GwtEvent;

public class ArchiveScheduleRenderEvent extends GwtEvent<ArchiveScheduleTabRenderHandler> {

    public static Type<ArchiveScheduleTabRenderHandler> TYPE = new Type<ArchiveScheduleTabRenderHandler>();

    @Override
    public GwtEvent.Type<ArchiveScheduleTabRenderHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ArchiveScheduleTabRenderHandler handler) {
        handler.onRender(this);

    }

}
