/*
 * Shows a site's heartbeat interval as a whole number of minutes followed by the localized
 * "minutes" label.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;

public class SiteHeartbeatIntervalCell extends WidgetEventCell<SiteInfo>
{

    public SiteHeartbeatIntervalCell()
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
        // The stored interval is divided by 60 and then labelled in minutes. Integer division
        // truncates, so 90 gives 1 and 59 gives 0, which shows as "0" plus the label.
        int interval = value.getHeartbeatInterval() / 60;
        return interval + " " + ComponentNode.getUIConsts().minutes();
    }

}
