/*
 * Central hub that owns one private HandlerManager and offers typed register, unregister and fire
 * methods for group-selection, selection, refresh and delete events. This lets UI parts
 * communicate without holding references to each other. Callers get the hub through getInstance
 * and register during their own setup. Each fire call dispatches synchronously to the handlers
 * currently registered for that event type. The single instance is only assigned when it is null,
 * so registrations persist for the life of the page.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;

public class StorageApplianceEventsManager {

    public static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
    /**
     * Created lazily on the first getInstance call. GWT client code runs on a single thread, so
     * the null check needs no locking.
     */
    private static StorageApplianceEventsManager instance;
    /**
     * The null source means events fired through this bus carry no source object.
     */
    private HandlerManager eventBus = new HandlerManager(null);

    private StorageApplianceEventsManager() {
    }

    public static StorageApplianceEventsManager getInstance() {
        if (instance == null) {
            instance = new StorageApplianceEventsManager();
        }
        return instance;
    }

    /**
     * Removes every handler of the given type. The count is read once up front, and each pass
     * removes whichever handler is currently at index 0, so with three handlers the loop runs
     * three times and leaves none.
     */
    public <H extends EventHandler> void cleanEvent(GwtEvent.Type<H> t) {
        int handlerCount = eventBus.getHandlerCount(t);
        for (int i = 0; i < handlerCount; i++) {
            H handler = eventBus.getHandler(t, 0);
            eventBus.removeHandler(t, handler);
        }
    }

    public void registerEventHandler(StorageApplianceGroupSelectionChangedEventHandler handler) {
        eventBus.addHandler(StorageApplianceGroupSelectionChangedEvent.TYPE, handler);
    }

    public void unregisterEventHandler(StorageApplianceGroupSelectionChangedEventHandler handler) {
        eventBus.removeHandler(StorageApplianceGroupSelectionChangedEvent.TYPE, handler);
    }

    public void fireInfrastructureGroupChangedEvent() {
        // new group is selected
        eventBus.fireEvent(new StorageApplianceGroupSelectionChangedEvent());
    }

    public void registerSelectionChangedEventHandler(StorageApplianceSelectionChangedEventHandler handler) {
        eventBus.addHandler(StorageApplianceSelectionChangedEvent.TYPE, handler);
    }

    public void unregisterSelectionChangedEventHandler(StorageApplianceSelectionChangedEventHandler handler) {
        eventBus.removeHandler(StorageApplianceSelectionChangedEvent.TYPE, handler);
    }

    public void fireInfrastructureSelectionChangedEvent(StorageApplianceInfo[] selectInfrastructures) {
        eventBus.fireEvent(new StorageApplianceSelectionChangedEvent(selectInfrastructures));
    }

    public void registerRefreshEventHandler(StorageApplianceRefreshEventHandler handler) {
        eventBus.addHandler(StorageApplianceRefreshEvent.TYPE, handler);
    }

    public void unregisterRefreshEventHandler(StorageApplianceRefreshEventHandler handler) {
        eventBus.removeHandler(StorageApplianceRefreshEvent.TYPE, handler);
    }

    /**
     * Refresh can be fired with a selection or, through the overload below, without one; in the
     * second case handlers get null from getSelectInfrastructures.
     */
    public void fireInfrastructureRefreshEvent(StorageApplianceInfo[] selectInfrastructures) {
        eventBus.fireEvent(new StorageApplianceRefreshEvent(selectInfrastructures));
    }

    public void fireInfrastructureRefreshEvent() {
        eventBus.fireEvent(new StorageApplianceRefreshEvent());
    }

    /**
     * Registers a handler for storage appliance delete events.
     */
    public void registerDeleteEventHandler(StorageApplianceDeleteEventHandler handler) {
        eventBus.addHandler(StorageApplianceDeleteEvent.TYPE, handler);
    }

    /**
     * Unregisters a handler for storage appliance delete events.
     */
    public void unregisterDeleteEventHandler(StorageApplianceDeleteEventHandler handler) {
        eventBus.removeHandler(StorageApplianceDeleteEvent.TYPE, handler);
    }

    public void fireDeleteEvent(StorageApplianceInfo[] selectedInfrastructures) {
        eventBus.fireEvent(new StorageApplianceDeleteEvent(selectedInfrastructures));
    }
}
