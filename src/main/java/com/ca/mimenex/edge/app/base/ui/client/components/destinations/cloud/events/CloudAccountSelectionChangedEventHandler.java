/*
 * Callback contract for selection changes; the selected list arrives as an argument because the
 * event class offers no getter for it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.google.gwt.event.shared.EventHandler;

import java.util.List;

public interface CloudAccountSelectionChangedEventHandler extends EventHandler {

    void onCloudAccountSelectionChanged(CloudAccountSelectionChangedEvent event, List<ArchiveCloudDestInfo> selectedCloudAccounts);
}
