/*
 * Abstract base for events reporting that a widget of type U was fulfilled. Each event carries
 * payload D, an optional untyped subData and a WidgetFulfillAction, and subclasses supply the TYPE
 * key and dispatch.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Widget;

public abstract class WidgetFulfillEvent<H extends EventHandler, U extends Widget, D> extends GwtEvent<H> {
    
    public enum WidgetFulfillAction {
        Finish,
        CANCEL,
        NEXTSTEP,
        PREVIOUSSTEP
    }
    
    private U fulfilledWidget;
    private D data;
    private Object subData;
    private WidgetFulfillAction fulfillAction;
    
    /**
     * The constructors chain: this one defaults the action to Finish, the next sets subData to
     * null, and the four-argument form assigns every field.
     */
    public WidgetFulfillEvent(U widget, D data) {
        this(widget, data, WidgetFulfillAction.Finish);
    }
    
    public WidgetFulfillEvent(U widget, D data, WidgetFulfillAction action) {
        this(widget, data, null, action);
    }
    
    public WidgetFulfillEvent(U widget,D data, Object subData, WidgetFulfillAction action) {
        fulfilledWidget = widget;
        this.data = data;
        this.subData = subData;
        fulfillAction = action;
    }
    
    public WidgetFulfillAction getFullfillAction() {
        return fulfillAction;
    }
    
    public U getFullfilledWidget() {
        return fulfilledWidget;
    }
    
    public D getData() {
        return data;
    }
    
    public Object getSubData() {
        return subData;
    }
    /**
     * subData is the only field with a setter, so it can be attached after the event is built.
     */
    public void setSubData(Object subData) {
        this.subData = subData;
    }
}
