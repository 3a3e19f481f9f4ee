/*
 * Describes a request to push a widget onto, or pop views off, a named container's view stack, and
 * fires that request on the current library context's event bus. Instances are built only by the
 * static fire overloads. A push sets the component and a pop count of zero, while a pop sets the
 * count and leaves the component null. Handlers read the target name and branch on isPush.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.event;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Widget;

public class ViewStackChangeEvent extends GwtEvent<ViewStackChangeEventHandler>
{
    public static final GwtEvent.Type<ViewStackChangeEventHandler> TYPE = new GwtEvent.Type<ViewStackChangeEventHandler>();
    private String targetContainerName;
    private boolean push;
    private Widget pushComponent;
	private int popCount;
    
    /**
     * The private constructor means every instance comes from a fire overload, so push,
     * pushComponent and popCount are always set to match each other.
     */
    private ViewStackChangeEvent()
    {
    }
    
    public String getTargetContainerName()
    {
        return targetContainerName;
    }

    public boolean isPush()
    {
        return push;
    }

    /**
     * Null for pop events.
     */
    public Widget getPushComponent()
    {
        return pushComponent;
    }

    /**
     * Always zero for push events.
     */
    public int getPopCount() {
		return popCount;
	}
    
    @Override
    public GwtEvent.Type<ViewStackChangeEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(ViewStackChangeEventHandler handler)
    {
        handler.onViewStackChange(this);
    }
    
    public static void fire(String targetContainerName, Widget pushComponent)
    {
        ViewStackChangeEvent event = new ViewStackChangeEvent();
        event.targetContainerName = targetContainerName;
        event.push = true;
        event.pushComponent = pushComponent;
        event.popCount = 0;
        fire( event );
    }

    /**
     * Pops exactly one view, so fire("main") behaves the same as fire("main", 1).
     */
    public static void fire(String targetContainerName)
    {
    	fire(targetContainerName, 1);
    }
    
    /**
     * The count is passed through as given, and the handler decides how many views to remove.
     */
    public static void fire(String targetContainerName, int popCount)
    {
        ViewStackChangeEvent event = new ViewStackChangeEvent();
        event.targetContainerName = targetContainerName;
        event.push = false;
        event.popCount = popCount;
        fire( event );
    }
    
    private static void fire(ViewStackChangeEvent event)
    {
    	// Fired on the shared bus, where the containers register their handlers.
    	LibraryContext.getCurrent().getEventBus().fireEvent(event);
    }
}
