/*
 * Base for a filter widget in the job history view. Subclasses supply a label, write their state
 * into a shared JobHistoryFilter through setFilter, and call onValueChanged to notify listeners.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.extjs.gxt.ui.client.widget.Composite;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;

public abstract class JobHistoryFilterItem extends Composite implements HasValueChangeHandlers<Void> {

    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Void> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    protected void onValueChanged() {
        // The event carries null as its value, so listeners only learn that something changed and
        // must read the filter again.
        ValueChangeEvent.fire(this, null);
    }

    public abstract String getLabel();

    public abstract void setFilter(JobHistoryFilter filter);
}
