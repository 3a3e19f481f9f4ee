/*
 * Event asking a named view-stack container either to push a widget or to pop a number of entries.
 * The constructor is private, so events are built only by the static fire methods. These fill the
 * fields and send the event through the event bus of LibraryContext.getCurrent(), and handlers
 * read the fields through the getters.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Widget;

//General event designate to change view stack
public class ViewStackChangeEvent extends GwtEvent<ViewStackChangeEventHandler>
{
//INFO
    public static final Type<ViewStackChangeEventHandler> TYPE = new Type<ViewStackChangeEventHandler>();
    
    private String targetContainerName;
    /**
     * True for a push, where pushComponent is set and popCount is 0; false for a pop, where
     * pushComponent stays null.
     */
    private boolean push;
    private Widget pushComponent;
    private int popCount;
    
//CTOR
    private ViewStackChangeEvent()
    {
    }

//PROPERTY
    public String getTargetContainerName()
    {
        return targetContainerName;
    }
    
    public boolean isPush()
    {
        return push;
    }
    
    public Widget getPushComponent()
    {
        return pushComponent;
    }
    
    public int getPopCount()
    {
        return popCount;
    }

//INVOKE
    @Override
    public com.google.gwt.event.shared.GwtEvent.Type<ViewStackChangeEventHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(ViewStackChangeEventHandler handler) {
        handler.onViewStackChange(this);
    }
    
//FIRE
    public static void fire(String targetContainerName, Widget pushComponent)
    {
        ViewStackChangeEvent evt = new ViewStackChangeEvent();
        
        evt.targetContainerName = targetContainerName;
        evt.push = true;
        evt.pushComponent = pushComponent;
        evt.popCount = 0;
        
        fire(evt);
    }
    
    /**
     * Shorthand for a single pop: fire("main") equals fire("main", 1), giving push false and
     * popCount 1.
     */
    public static void fire(String targetContainerName)
    {
        fire(targetContainerName, 1);
    }
    
    public static void fire(String targetContainerName, int popCount)
    {
        ViewStackChangeEvent evt = new ViewStackChangeEvent();
        
        evt.targetContainerName = targetContainerName;
        evt.push = false;
        evt.popCount = popCount;
        
        fire(evt);
    }
    
    /**
     * The bus is looked up on each fire, so LibraryContext.getCurrent() must return a context at
     * that moment.
     */
    private static void fire(ViewStackChangeEvent evt)
    {
        LibraryContext.getCurrent().getEventBus().fireEvent(evt);
    }
    
}
