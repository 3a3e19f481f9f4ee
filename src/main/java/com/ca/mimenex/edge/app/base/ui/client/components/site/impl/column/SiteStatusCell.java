/*
 * Shows a site's connection status as a 16x16 icon with a localized tooltip, wrapped in a
 * vertically centred horizontal box. The icon is bound for clicks, and clicks go through
 * handleBrowserEvent to a private onClick hook.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.BrowserEvents;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;

public class SiteStatusCell extends WidgetEventCell<SiteInfo>
{

    public SiteStatusCell()
    {
        super(BrowserEvents.CLICK);
    }

    @Override
    protected void handleBrowserEvent(Cell.Context context, SiteInfo value, NativeEvent event,
            ValueUpdater<SiteInfo> valueUpdater)
    {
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
        // The status must not be null, because a switch on a null enum throws
        // NullPointerException.
        SiteInfo.SiteStatus status = value.getSiteStatus();
        Image image = new Image();
        image.ensureDebugId("2d9a1939-09c7-43ca-8c60-b482f929765e");
        // The pointer cursor marks the icon as clickable, matching the click binding below.
        image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        // ON_LINE maps to the okay icon, OFF_LINE to the warning icon and NERVER_CONNECT to the
        // failed icon. Each of these also sets its own localized tooltip.
        switch (status)
        {
            case ON_LINE:
                image.setResource(ComponentNode.getImagebundles().status_okay_16x16());
                image.setTitle(ComponentNode.getUIConsts().siteStatusOnLine());
                break;
            case OFF_LINE:
                image.setResource(ComponentNode.getImagebundles().status_warning_16x16());
                image.setTitle(ComponentNode.getUIConsts().siteStatusOffLine());
                break;
            case NERVER_CONNECT:
                image.setResource(ComponentNode.getImagebundles().status_failed_16x16());
                image.setTitle(ComponentNode.getUIConsts().siteStatusNeverConnect());
                break;

            // Any other status reuses the OFF_LINE warning icon but sets no title, so it looks
            // like an offline site with no tooltip.
            default:
                image.setResource(ComponentNode.getImagebundles().status_warning_16x16());
                break;
        }
        // The click binding is made on the image itself before it is wrapped in the layout panel.
        bind(image, BrowserEvents.CLICK);
        HBoxLayoutContainer panel = new HBoxLayoutContainer();
        panel.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        panel.add(image);
        return panel;
    }

}
