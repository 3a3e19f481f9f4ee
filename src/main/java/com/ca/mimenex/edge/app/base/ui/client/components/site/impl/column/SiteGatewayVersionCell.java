/*
 * Shows a site's gateway version in a site grid column. The cell is blank when the version is
 * missing or equals a freshly constructed Version.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Version;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.BrowserEvents;
import com.google.gwt.dom.client.NativeEvent;

public class SiteGatewayVersionCell extends WidgetEventCell<SiteInfo>
{

    public SiteGatewayVersionCell()
    {
        super(BrowserEvents.CLICK);
    }

    @Override
    protected void handleBrowserEvent(Cell.Context context, SiteInfo value, NativeEvent event,
            ValueUpdater<SiteInfo> valueUpdater)
    {

    }

    @Override
    protected Object render(Cell.Context context, SiteInfo value)
    {
        // This null test must come first, because the next check calls compareTo on the same
        // value.
        if (value.getGatewayVersion() == null)
        {
            return "";
        }
        // a default-constructed version means the gateway version is not known
        if (value.getGatewayVersion().compareTo(new Version()) == 0)
        {
            return "";
        }
        // Returns the Version object itself rather than a string, so its display text comes from
        // however the base cell renders objects.
        return value.getGatewayVersion();
    }

}
