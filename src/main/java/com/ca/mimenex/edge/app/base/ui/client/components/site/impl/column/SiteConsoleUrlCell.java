/*
 * Renders a remote site's console address as plain text in a site grid column. It builds the
 * scheme from getConsoleProtocol, then appends the host name, a colon and getConsoleProt. The cell
 * is left blank for the local site and for sites with no console fields set.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.BrowserEvents;
import com.google.gwt.dom.client.NativeEvent;

public class SiteConsoleUrlCell extends WidgetEventCell<SiteInfo>
{

    public SiteConsoleUrlCell()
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
        // The local site gets an empty cell whatever its console fields hold.
        if (value.isLocal())
        {
            return "";
        }
        // The cell is blank only when all three fields are unset, so any one set field is enough
        // to build an address.
        if (StringUtil.isEmptyOrNull(value.getConsoleHostName())
                && (value.getConsoleProtocol() <= 0) && (value.getConsoleProt() <= 0))
        {
            return "";
        }
        StringBuilder url = new StringBuilder();
        // protocol 2 means HTTPS, anything else HTTP
        if (value.getConsoleProtocol() == 2) {
            url.append("https://");
        } else {
            url.append("http://");
        }
        url.append(value.getConsoleHostName());
        url.append(":");
        url.append((value.getConsoleProt())+"");
        return url.toString();
    }

}
