/*
 * Shows a site's name in a site grid column. Remote sites get a clickable link, and the local site
 * gets a plain localized label. Clicking a remote site's link opens AddSiteWizardWindow on a clone
 * of that site. When the wizard closes, the shared RemoteSiteSubComponent instance reloads its
 * data, so the grid reflects any change made in the wizard.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.site.RemoteSiteSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.add.AddSiteWizardWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.BrowserEvents;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.event.HideEvent;

public class SiteNameCell extends WidgetEventCell<SiteInfo>
{

    public SiteNameCell()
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

    /**
     * The wizard is given site.clone() rather than the object the grid row holds, so it works on a
     * separate SiteInfo.
     */
    private void onClick(SiteInfo site)
    {
        SiteInfo retInfo = site.clone();
        AddSiteWizardWindow siteWizard = new AddSiteWizardWindow(retInfo);
        siteWizard.ensureDebugId("ce4e7399-3a06-4c9d-a1e4-492a1861cf97");
        // The refresh runs on every hide of the wizard. Nothing here checks whether anything was
        // saved, so closing it without changes also reloads the list.
        siteWizard.addHideHandler(new HideEvent.HideHandler()
        {
            @Override
            public void onHide(HideEvent event)
            {
                RemoteSiteSubComponent.getInstance().refreshData();
            }
        });
        // The hide handler is registered before show, so even an immediate close triggers the
        // refresh.
        siteWizard.show();
    }

    @Override
    protected Object render(Cell.Context context, SiteInfo value)
    {
        // The local site returns a plain string with no bound element, so it cannot open the
        // wizard.
        if (value.isLocal())
        {
            return ComponentNode.getUIConsts().localSiteName();
        }
        String nodeName = value.getName();
        Widget link = Gxt3Factory.createLink(nodeName);
        link.ensureDebugId("40a548f2-757b-4efe-a72d-0d08131227d9");
        // Binds clicks on the link to this cell. This is the route by which a click reaches
        // handleBrowserEvent and then onClick for remote rows.
        bind(link, BrowserEvents.CLICK);
        return link;
    }

}
