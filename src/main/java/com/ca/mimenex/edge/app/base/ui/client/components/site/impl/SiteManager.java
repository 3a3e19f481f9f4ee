/*
 * Holds a lazily created singleton that owns a private HandlerManager used as the site event bus.
 * Handlers register and unregister for SiteChangeEvent, and fireSiteChangeEvent wraps the selected
 * site in a new event and dispatches it to them.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;

public class SiteManager {
    private static SiteManager instance;
    private HandlerManager eventBus;

    private SiteManager() {
        // With a null source, events fired on this bus carry no source object.
        eventBus = new HandlerManager(null);
    }

    public static SiteManager getInstance() {
        if (instance == null) {
            instance = new SiteManager();
        }

        return instance;
    }

    /**
     * Removes every handler of the given type by taking index 0 on each pass, because each removal
     * shifts the rest down. For example, a count of 3 removes the handler at index 0 three times.
     */
    public <H extends EventHandler> void cleanEvent(GwtEvent.Type<H> wptype) {
        int cnt = eventBus.getHandlerCount(wptype);
        for (int i = 0; i < cnt; i++) {
            H handler = eventBus.getHandler(wptype, 0);
            eventBus.removeHandler(wptype, handler);
        }
    }

    public void registerSiteChangeEventHandler(SiteChangeEventHandler handler) {
        eventBus.addHandler(SiteChangeEvent.TYPE, handler);
    }

    public void unregisterSiteChageEventHandler(SiteChangeEventHandler handler) {
        eventBus.removeHandler(SiteChangeEvent.TYPE, handler);
    }

    public void fireSiteChangeEvent(SiteInfo selectSite) {
        eventBus.fireEvent(new SiteChangeEvent(selectSite));
    }
}
