/*
 * Base class for the controls in the log filter bar. Each subclass wraps one widget, copies its
 * state into a shared LogFilter through setFilter, and shows a filter's state through setValue.
 * getLabel supplies the caption to show beside it. Every change is reported as a value-change
 * event with no value, so listeners must read the new state back through setFilter.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.widget.core.client.Composite;

/**
 * 
 * The log filter base class.
 *
 */
public abstract class LogFilterItem  extends Composite implements
        HasValueChangeHandlers<Void>{
    
    public abstract void setFilter(LogFilter filter);

    public abstract String getLabel();

    public abstract void setValue(LogFilter filter);

    @Override
    public HandlerRegistration addValueChangeHandler(
            ValueChangeHandler<Void> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    /**
     * Fires a ValueChangeEvent carrying null from this item to every handler added through
     * addValueChangeHandler.
     */
    protected void onValueChanged() {
        ValueChangeEvent.fire(this, null);
    }

}
