/*
 * Shows when a site last made contact, formatted with its time zone, in a site grid column. Clicks
 * on the cell are routed to a private onClick hook for the row's site.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.BrowserEvents;
import com.google.gwt.dom.client.NativeEvent;

import java.util.Date;

public class SiteLastContactTimeCell extends WidgetEventCell<SiteInfo>
{

    public SiteLastContactTimeCell()
    {
        super(BrowserEvents.CLICK);
    }

    @Override
    protected void handleBrowserEvent(Cell.Context context, SiteInfo value, NativeEvent event,
            ValueUpdater<SiteInfo> valueUpdater)
    {
        // Only click events reach onClick; any other event type passed in is ignored.
        if (BrowserEvents.CLICK.equals(event.getType()))
        {
            onClick(value);
        }
    }

    private void onClick(SiteInfo site)
    {
    }

    @Override
    protected Object render(Cell.Context context, SiteInfo value)
    {
        Date lastTime = value.getLastContactTime();
        // A missing contact time yields an empty cell. Otherwise the Date is formatted by
        // Utils.formatDateTimeWithTimeZoneD2D.
        return lastTime == null ? "" : Utils.formatDateTimeWithTimeZoneD2D(lastTime);
    }

}
