/*
 * WidgetFulfillEvent fixed to a plain Widget and an Object payload, with its own TYPE and handler
 * interface. The two-argument constructor leaves the action as Finish through the base class,
 * while the three-argument one takes the action explicitly. subData starts null in both, and
 * dispatch calls onWidgetFullfill.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Widget;

public class SimpleWidgetFulfillEvent extends WidgetFulfillEvent<SimpleWidgetFulfillEvent.SimpleWidgetFulfillEventHandler, Widget, Object> {
    
    public static GwtEvent.Type<SimpleWidgetFulfillEventHandler> TYPE = new GwtEvent.Type<SimpleWidgetFulfillEventHandler>();
    
    public interface SimpleWidgetFulfillEventHandler extends EventHandler {
        public void onWidgetFullfill(SimpleWidgetFulfillEvent event);
    }

    @Override
    public Type<SimpleWidgetFulfillEventHandler> getAssociatedType() {
        return TYPE;
    }
    
    public SimpleWidgetFulfillEvent(Widget widget, Object data) {
        super(widget, data);
    }
    
    public SimpleWidgetFulfillEvent(Widget widget, Object data, WidgetFulfillAction action) {
        super(widget, data, action);
    }

    @Override
    protected void dispatch(SimpleWidgetFulfillEventHandler handler) {
        handler.onWidgetFullfill(this);        
    }
}
