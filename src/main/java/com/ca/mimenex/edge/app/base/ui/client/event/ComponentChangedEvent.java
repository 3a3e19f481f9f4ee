/*
 * Event that hands an old and a new EdgeComponent to handlers registered under TYPE; dispatch
 * calls onComponentChanged with this event. Both components have setters, so one handler can
 * change what the handlers called after it see.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.ca.mimenex.edge.app.base.ui.client.model.EdgeComponent;
import com.google.gwt.event.shared.GwtEvent;

public class ComponentChangedEvent extends GwtEvent<ComponentChangedEventHandler>
{
    /**
     * Registration key returned by getAssociatedType; handlers must be added under this same
     * instance to receive the event.
     */
    public static Type<ComponentChangedEventHandler> TYPE = new Type<ComponentChangedEventHandler>();
    private EdgeComponent newComponent;
    private EdgeComponent oldComponent;
    public ComponentChangedEvent(EdgeComponent newComponent, EdgeComponent oldComponent)
    {
        this.newComponent = newComponent;
        this.oldComponent = oldComponent;
    }
    
    public EdgeComponent getNewComponent()
    {
        return newComponent;
    }
    public void setNewComponent(EdgeComponent newComponent)
    {
        this.newComponent = newComponent;
    }
    
    public EdgeComponent getOldComponent()
    {
        return oldComponent;
    }
    public void setOldComponent(EdgeComponent oldComponent)
    {
        this.oldComponent = oldComponent;
    }
    
    @Override
    protected void dispatch(ComponentChangedEventHandler handler)
    {
        handler.onComponentChanged(this);
        
    }

    @Override
    public Type<ComponentChangedEventHandler> getAssociatedType()
    {
        return TYPE;
    }

}
