/*
 * A GWT event that carries the DashboardGroupItem chosen in the dashboard side menu. Handlers
 * registered under the shared TYPE key receive it through onGroupSelectionChanged. The item is
 * held by reference and can be replaced with setSelectedItem.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardGroupItem;
import com.google.gwt.event.shared.GwtEvent;

public class DashboardGroupSelectionChangedEvent extends GwtEvent<DashboardGroupSelectionChangedEventHandler>
{
    /**
     * The single static key that routes this event to its registered handlers.
     */
    public static Type<DashboardGroupSelectionChangedEventHandler> TYPE = new Type<DashboardGroupSelectionChangedEventHandler>();
    private DashboardGroupItem selectedItem;

    public DashboardGroupSelectionChangedEvent(DashboardGroupItem selectedItem)
    {
        this.selectedItem = selectedItem;
    }

    @Override
    protected void dispatch(DashboardGroupSelectionChangedEventHandler handler)
    {
        handler.onGroupSelectionChanged(this);
    }

    @Override
    public Type<DashboardGroupSelectionChangedEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    public DashboardGroupItem getSelectedItem()
    {
        return this.selectedItem;
    }

    public void setSelectedItem(DashboardGroupItem selectedItem)
    {
        this.selectedItem = selectedItem;
    }

}
