/*
 * Holds one shared HandlerManager, created with a null source, that carries mask and unmask events
 * between code that fires them and registered handlers such as MainViewport. Callers register
 * through the singleton and fire by message, without building events themselves.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;

public class MainPanelEventManager
{
    private static MainPanelEventManager instance = new MainPanelEventManager();
    private HandlerManager eventBus;
    
    private MainPanelEventManager()
    {
        eventBus = new HandlerManager(null);
    }
    
    public static MainPanelEventManager getInstance()
    {
        return instance;
    }
    
    /**
     * Reads the count once and then removes the handler at index 0 that many times. For example,
     * with 3 handlers, three passes each take the current first one, which leaves none.
     */
    public <T extends EventHandler> void cleanEvent(GwtEvent.Type<T> type)
    {
        int count = eventBus.getHandlerCount(type);
        for (int i = 0 ; i < count ; i ++)
        {
            T t = eventBus.getHandler(type, 0);
            eventBus.removeHandler(type, t);
        }
    }
    
    /**
     * The returned registration can remove the handler later, as unregisterEventHandler does.
     */
    public <H extends EventHandler> HandlerRegistration registerEventHandler(GwtEvent.Type<H> type, H handler)
    {
        return eventBus.addHandler(type, handler);
    }
    
    public <H extends EventHandler> void unregisterEventHandler(GwtEvent.Type<H> type,H handler)
    {
        eventBus.removeHandler(type, handler);
    }
    
    public void fireMainPanelMaskEvent(String message)
    {
        eventBus.fireEvent(new MainPanelMaskEvent(message));
    }
    
    public void fireMainPanelUnMaskEvent()
    {
        eventBus.fireEvent(new MainPanelUnMaskEvent());
    }
}
