/*
 * Shows a site's gateway host name as plain text in a site grid column, with no click handling.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;

public class SiteGatewayHostNameCell extends WidgetEventCell<SiteInfo>
{

    public SiteGatewayHostNameCell()
    {
        super();
    }

    @Override
    protected void handleBrowserEvent(Cell.Context context, SiteInfo value, NativeEvent event,
            ValueUpdater<SiteInfo> valueUpdater)
    {

    }

    @Override
    protected Object render(Cell.Context context, SiteInfo value)
    {
        // A null host name is mapped to an empty string, so render never returns null. An empty
        // name passes through unchanged.
        return value.getGatewayHostName() == null ? "" : value.getGatewayHostName();
    }

}
