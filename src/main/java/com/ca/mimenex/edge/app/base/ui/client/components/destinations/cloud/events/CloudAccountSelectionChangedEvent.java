/*
 * GWT event announcing the current set of selected cloud destinations. The list is kept as given
 * and handed to each handler as a separate argument next to the event, since the event has no
 * getter for it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class CloudAccountSelectionChangedEvent extends GwtEvent<CloudAccountSelectionChangedEventHandler> {

    public static final GwtEvent.Type<CloudAccountSelectionChangedEventHandler> TYPE = new Type<CloudAccountSelectionChangedEventHandler>();
    private List<ArchiveCloudDestInfo> selectedCloudAccounts;

    public CloudAccountSelectionChangedEvent(List<ArchiveCloudDestInfo> selectedCloudAccounts) {
        // Only the reference is stored, so handlers see the caller's list object itself, including
        // any later changes to it.
        this.selectedCloudAccounts = selectedCloudAccounts;
    }

    @Override
    public Type<CloudAccountSelectionChangedEventHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(CloudAccountSelectionChangedEventHandler handler) {
        handler.onCloudAccountSelectionChanged(this, selectedCloudAccounts);
    }
}
