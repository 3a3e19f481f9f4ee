/*
 * Carries the site chosen by the user through a GWT event bus. dispatch calls onSiteChanged on
 * each handler the bus delivers it to, and TYPE is the key under which handlers are registered and
 * found.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.event.shared.GwtEvent;

public class SiteChangeEvent extends GwtEvent<SiteChangeEventHandler> {
    private SiteInfo selectSite;

    /**
     * One shared Type for every event of this class; getAssociatedType returns it so the bus
     * routes each event to handlers added under it.
     */
    public static Type<SiteChangeEventHandler> TYPE = new Type<SiteChangeEventHandler>();

    public SiteChangeEvent(SiteInfo selectSite) {
        this.selectSite = selectSite;
    }

    @Override
    protected void dispatch(SiteChangeEventHandler handler) {
        handler.onSiteChanged(this);
    }

    @Override
    public Type<SiteChangeEventHandler> getAssociatedType() {
        return TYPE;
    }

    public SiteInfo getSelectSite() {
        return selectSite;
    }

    public void setSelectSites(SiteInfo selectSite) {
        this.selectSite = selectSite;
    }
}
