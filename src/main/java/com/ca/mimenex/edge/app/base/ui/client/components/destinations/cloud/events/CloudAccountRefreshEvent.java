/*
 * GWT event that carries one refreshed cloud destination record and the id of the panel it
 * concerns. When fired, dispatch passes the event itself to each handler's
 * onCloudAccountRefreshed, and handlers read both values through the getters.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.google.gwt.event.shared.GwtEvent;

public class CloudAccountRefreshEvent extends GwtEvent<CloudAccountRefreshEventHandler> {

    /**
     * Shared type key; a handler registered under it receives only this event.
     */
    public static final GwtEvent.Type<CloudAccountRefreshEventHandler> TYPE = new Type<CloudAccountRefreshEventHandler>();
    /**
     * Public and also exposed by a getter, so handlers can read it either way.
     */
    public ArchiveCloudDestInfo archiveCloudDestInfo;
    private String panelId;

    public ArchiveCloudDestInfo getArchiveCloudDestInfo() {
        return archiveCloudDestInfo;
    }

    public String getPanelId() {
        return panelId;
    }

    public CloudAccountRefreshEvent(ArchiveCloudDestInfo result, String panelId) {
        this.archiveCloudDestInfo = result;
        this.panelId = panelId;
    }

    @Override
    public Type<CloudAccountRefreshEventHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(CloudAccountRefreshEventHandler handler) {
        handler.onCloudAccountRefreshed(this);
    }
}
