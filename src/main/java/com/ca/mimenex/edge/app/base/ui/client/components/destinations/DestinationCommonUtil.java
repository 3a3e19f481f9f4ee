/*
 * Shared client-side holder for the destination RPC proxy and for a private event bus that carries
 * RecoveryPointUIReplaceEvent. Screens register a handler through the singleton, other code fires
 * the event through it, and the HandlerManager delivers the event to every registered handler
 * synchronously when it is fired.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RecoveryPointUIReplaceEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RecoveryPointUIReplaceEventHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HandlerManager;

public class DestinationCommonUtil {

    /**
     * Created once when the class loads; every caller shares this one proxy.
     */
    private static DestinationServiceAsync destinationService = (DestinationServiceAsync) GWT.create(DestinationService.class);

    public static DestinationServiceAsync getDestinationService() {
        return destinationService;
    }

    /**
     * Public and not final, so any code can reassign these strings and every later reader sees the
     * new value.
     */
    public static String RecoveryPointLevel = "recoverypointui";

    public static String ProtectedNodeLevel = "protectedNodeui";

    public static String InstantVMLevel = "instantvmui";

    private static DestinationCommonUtil instance = new DestinationCommonUtil();

    public static DestinationCommonUtil getInstance() {
        return instance;
    }

    /**
     * Built with a null source, so handlers get events without a source object. Handlers stay on
     * this long-lived instance until unregisterEventHandler removes them.
     */
    private HandlerManager eventBus = new HandlerManager(null);

    public void fireRecoveryPointUIReplaceEvent(String upperScreen, ProtectedNodeInDestination protectedNode) {
        eventBus.fireEvent(new RecoveryPointUIReplaceEvent(upperScreen, protectedNode));
    }
    
    /**
     * Same as above, but also passes the MachineConfigure to the event's three-argument
     * constructor.
     */
    public void fireRecoveryPointUIReplaceEvent4IVM(String upperScreen, ProtectedNodeInDestination protectedNode, MachineConfigure machineConfigure) {
        eventBus.fireEvent(new RecoveryPointUIReplaceEvent(upperScreen, protectedNode, machineConfigure));
    }
    
    public void registerEventHandler(RecoveryPointUIReplaceEventHandler handler) {
        eventBus.addHandler(RecoveryPointUIReplaceEvent.TYPE, handler);
    }

    /**
     * Needs the same handler instance that was registered; a different instance leaves the
     * original one on the bus.
     */
    public void unregisterEventHandler(RecoveryPointUIReplaceEventHandler handler) {
        eventBus.removeHandler(RecoveryPointUIReplaceEvent.TYPE, handler);
    }

}
