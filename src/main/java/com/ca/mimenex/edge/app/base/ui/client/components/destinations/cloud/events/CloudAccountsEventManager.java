/*
 * Process-wide singleton that owns a private HandlerManager bus for the two cloud account events.
 * Callers use matching register and fire methods for each event type, and cleanEvent drops every
 * handler of one type. Because every caller of getInstance shares one bus, handlers stay
 * registered until cleanEvent is called for their type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;

import java.util.List;

public class CloudAccountsEventManager {

    private static CloudAccountsEventManager _INSTANCE = new CloudAccountsEventManager();
    /**
     * Created with a null source, so fired events carry no source object.
     */
    private HandlerManager eventBus = new HandlerManager(null);

    private CloudAccountsEventManager() {
    }

    public static CloudAccountsEventManager getInstance() {
        return _INSTANCE;
    }

    public <H extends EventHandler> void cleanEvent(GwtEvent.Type<H> type) {
        // The count is read once; each pass removes the handler at index 0, so with three handlers
        // the passes remove the first, the new first, and the last.
        int count = eventBus.getHandlerCount(type);
        for (int i = 0; i < count; i++) {
            H h = eventBus.getHandler(type, 0);
            eventBus.removeHandler(type, h);
        }
    }

    public void registerCloudAccountRefreshEvent(CloudAccountRefreshEventHandler handler) {
        eventBus.addHandler(CloudAccountRefreshEvent.TYPE, handler);
    }

    public void fireCloudAccountRefreshedEvent(ArchiveCloudDestInfo result, String panelId) {
        eventBus.fireEvent(new CloudAccountRefreshEvent(result, panelId));
    }

    public void registerCloudAccountSelectionChangedEvent(CloudAccountSelectionChangedEventHandler handler) {
        eventBus.addHandler(CloudAccountSelectionChangedEvent.TYPE, handler);
    }

    public void fireCloudAccountSelectionChangedEvent(List<ArchiveCloudDestInfo> selectedCloudAccounts) {
        eventBus.fireEvent(new CloudAccountSelectionChangedEvent(selectedCloudAccounts));
    }
}
